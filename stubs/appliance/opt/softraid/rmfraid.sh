#!/bin/bash
# Stand-in for the appliance's rmfraid.sh (removes a disk from the RAID), on the RAID state in sysinfo.xml: see softraid.py.
exec /usr/bin/python3 "$(dirname "$0")/softraid.py" rmfraid "$@"
