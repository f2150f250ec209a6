#!/bin/bash
# Stand-in for the appliance's showHdDetails.sh <disk>: writes the disk's details (its entry and SMART
# data in the node's sysinfo.xml) to <sysinfo dir>/hd_details.txt, which the page shows as
# /sysinfo/hd_details.txt. Exit 1 for a disk the node does not have.
D=${SYSINFO_DIR:-/var/opt/sysinfo}
exec /usr/bin/python3 - "$D" "${1#/dev/}" <<'PY'
import sys, xml.etree.ElementTree as ET
d, disk = sys.argv[1], sys.argv[2]
root = ET.parse(d + "/sysinfo.xml").getroot()
hd = [h for h in root.iter("harddisk") if h.findtext("name") == disk]
if not hd:
    print("no disk " + disk)
    sys.exit(1)
lines = ["%s: %s" % (e.tag, e.text) for e in hd[0] if len(e) == 0]
for s in root.iter("disk"):
    if s.findtext("device_node") == "/dev/" + disk:
        lines += ["%s: %s" % (e.tag, e.text) for e in s if len(e) == 0]
        lines += ["SMART %s %s: %s" % (e.findtext("id"), e.findtext("label"), e.findtext("raw")) for e in s.findall("error")]
open(d + "/hd_details.txt", "w").write("\n".join(["disk " + disk] + lines) + "\n")
PY
