#!/bin/sh
# Stand-in for the SoftGate's insserv_SG.sh -s [<deployment>] | -r: enables the SoftGate services (for
# the deployment) or removes them from the boot order (here: records it in
# /var/opt/soco/config/insserv.state, which /etc/init.d/sg2d reads).
mkdir -p /var/opt/soco/config
case $1 in
-s) echo "enabled deployment=$2" > /var/opt/soco/config/insserv.state;;
-r) echo "removed" > /var/opt/soco/config/insserv.state;;
*) echo "usage: $0 -s [<deployment>] | -r" >&2; exit 1;;
esac
