# Stand-in for the appliance's software RAID tools (mdadm behind add2raid.sh, rmfraid.sh, repairHD.sh,
# cdhd.sh): the node's RAID state is the <softraid> part of its sysinfo.xml (as the sysinfo collector
# writes it from mdadm), and each action changes it there: the disks' RAID membership, the possible and
# available actions, the last action, and a line in /var/log/softraid/raid.history.
# Usage: python3 softraid.py add2raid|rmfraid|repair|cdhd [disk]; exit 0 done, 1 refused.
import os
import re
import sys
import time
import xml.etree.ElementTree as ET

SYSINFO = os.path.join(os.environ.get("SYSINFO_DIR", "/var/opt/sysinfo"), "sysinfo.xml")
HISTORY = os.environ.get("SOFTRAID_HISTORY", "/var/log/softraid/raid.history")


def text(parent, tag, value):
    e = parent.find(tag)
    if e is None:
        e = ET.SubElement(parent, tag)
    e.text = value


def main(action, disk):
    head = open(SYSINFO, encoding="UTF-8").read().split("<sysinfo>", 1)[0]  # declaration and header comment, kept
    tree = ET.parse(SYSINFO)
    raid = tree.getroot().find("softraid")
    dev = raid.find("softraid_device_status")
    disks = {d.findtext("name"): d for d in dev.findall("harddisk")}
    arrays = dev.findall("raid_array_status")
    members = lambda a: [m for m in a.findall("raid_member") if re.sub(r"\d+$", "", m.findtext("device")) == disk]
    in_raid = disk in disks and any(members(a) for a in arrays)

    if action == "cdhd":
        free = [n for n in disks if not any(re.sub(r"\d+$", "", m.findtext("device")) == n
                                            for a in arrays for m in a.findall("raid_member"))]
        rc, msg = (0, "recovery disk made on " + free[0]) if free else (1, "no disk outside the RAID")
        if free:
            text(disks[free[0]], "role", "recovery")
    elif disk not in disks:
        rc, msg = 1, "no disk " + disk
    elif action == "add2raid":
        rc, msg = (1, disk + " is in the RAID already") if in_raid else (0, disk + " added to the RAID")
        if rc == 0:
            for a in arrays:
                first = a.find("raid_member")
                part = re.search(r"\d+$", first.findtext("device")).group(0) if first is not None else "1"
                m = ET.SubElement(a, "raid_member")
                text(m, "device", disk + part)
                text(m, "state", "active")
                text(a, "no_member", str(len(a.findall("raid_member"))))
            text(disks[disk], "role", "member")
    elif action == "rmfraid":
        last = any(len(a.findall("raid_member")) < 2 for a in arrays)
        rc, msg = ((1, disk + " is not in the RAID") if not in_raid else
                   (1, disk + " is the last disk of the RAID") if last else (0, disk + " removed from the RAID"))
        if rc == 0:
            for a in arrays:
                for m in members(a):
                    a.remove(m)
                text(a, "no_member", str(len(a.findall("raid_member"))))
            text(disks[disk], "role", "none")
    else:  # repair
        faulty = [m for a in arrays for m in members(a) if m.findtext("state") != "active"]
        rc, msg = (0, disk + " repaired") if faulty else (1, disk + " needs no repair")
        for m in faulty:
            text(m, "state", "active")
        if rc == 0 and disks[disk].find("bad_blocks") is not None:
            text(disks[disk], "bad_blocks", "0")

    # each array's partitions and state follow its members
    for a in arrays:
        a_degraded = len(a.findall("raid_member")) < 2 or any(m.findtext("state") != "active" for m in a.findall("raid_member"))
        text(a, "state", "degraded" if a_degraded else "clean")
        for p in raid.findall("raidPartition"):
            if p.findtext("device") == "/dev/" + a.findtext("name"):
                for h in p.findall("hdPartition"):
                    p.remove(h)
                for m in a.findall("raid_member"):
                    h = ET.SubElement(p, "hdPartition")
                    text(h, "device", "/dev/" + m.findtext("device"))
                    text(h, "status", m.findtext("state"))

    # what each disk and the node may do next
    member_names = {re.sub(r"\d+$", "", m.findtext("device")) for a in arrays for m in a.findall("raid_member")}
    removable = all(len(a.findall("raid_member")) > 1 for a in arrays)
    for name, d in disks.items():
        pa = d.find("possible_actions")
        text(pa, "add2raid", "no" if name in member_names else "yes")
        text(pa, "rmfraid", "yes" if name in member_names and removable else "no")
        text(pa, "repair", "yes" if any(m.findtext("state") != "active" for a in arrays for m in a.findall("raid_member")
                                        if re.sub(r"\d+$", "", m.findtext("device")) == name) else "no")
    aa = dev.find("available_actions")
    text(aa, "add2raid", "yes" if set(disks) - member_names else "no")
    text(aa, "rmfraid", "yes" if removable and member_names else "no")
    text(aa, "cdhd", "yes" if set(disks) - member_names else "no")
    degraded = any(m.findtext("state") != "active" for a in arrays for m in a.findall("raid_member")) or not removable
    text(dev, "raid_status", "degraded" if degraded else "ok")
    raid.find("status").text = "DEGRADED" if degraded else "OK"
    last = dev.find("last_actions_info")
    text(last, "last_action", action)
    text(last, "exit_text", msg)
    text(last, "exit_code", str(rc))
    open(SYSINFO, "w", encoding="UTF-8").write(head + ET.tostring(tree.getroot(), encoding="unicode") + "\n")

    os.makedirs(os.path.dirname(HISTORY), exist_ok=True)
    with open(HISTORY, "a") as h:
        h.write("%s %s %s rc=%d %s\n" % (time.strftime("%Y-%m-%d %H:%M:%S"), action, disk, rc, msg))
    print(msg)
    return rc


if __name__ == "__main__":
    sys.exit(main(sys.argv[1], sys.argv[2] if len(sys.argv) > 2 else ""))
