#!/bin/sh
# Stand-in for the appliance's monitor_FI.sh, which a secondary or quorum node starts when its
# first-install data is still incomplete: it notes the start in /var/log/webservice/monitor_FI.log.
mkdir -p /var/log/webservice
echo "$(date '+%Y-%m-%d %H:%M:%S') first install monitor started on $(hostname)" >>/var/log/webservice/monitor_FI.log
