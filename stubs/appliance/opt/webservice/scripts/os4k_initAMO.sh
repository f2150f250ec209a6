#!/bin/sh
# Stand-in for the appliance's os4k_initAMO.sh <force> <rtm/ccap>: the real script sends the AMOs that
# configure the switch for the node's RTM and CCAP shelf settings and logs them to the installation
# log, which the portal shows (LogAnalyzer "init-adp"). Here it logs the AMOs it would send, from the
# NGS database's values. Argument 2: 1 the RTM setting changed, 2 the CCAP shelf changed.
q() { /opt/webservice/scripts/gethaipsetupentry.sh "$1"; }
log() { echo "$(date '+%Y-%m-%d %H:%M:%S') INFO initAMO $*" >> /var/log/webservice/initADP_RMXdb.log; echo "$*"; }
log "start (force=$1, change=$2)"
[ "$1" = 1 ] && log "AMO: re-create the basic configuration for deployment $(q system.multiNodeSystem)"
[ "$2" = 1 ] && log "AMO: RTM configured = $(q system.rtm-configured)"
[ "$2" = 2 ] && log "AMO: CCAP shelf = $(q system.ccap-shelf-nr)"
log "done"
