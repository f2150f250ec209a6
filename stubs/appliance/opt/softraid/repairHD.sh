#!/bin/bash
# Stand-in for the appliance's repairHD.sh (repairs a RAID disk), on the RAID state in sysinfo.xml: see softraid.py.
exec /usr/bin/python3 "$(dirname "$0")/softraid.py" repair "$@"
