#!/bin/sh
# Stand-in for the appliance's clean_rpms_nodeq.sh, which removes the packages a quorum node does
# not need: it notes the request in /var/log/webservice/clean_rpms_nodeq.log.
mkdir -p /var/log/webservice
echo "$(date '+%Y-%m-%d %H:%M:%S') quorum node $(hostname): package clean-up requested" >>/var/log/webservice/clean_rpms_nodeq.log
