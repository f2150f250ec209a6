#!/bin/bash
# Stand-in for the appliance's add2raid.sh (adds a disk to the RAID), on the RAID state in sysinfo.xml: see softraid.py.
exec /usr/bin/python3 "$(dirname "$0")/softraid.py" add2raid "$@"
