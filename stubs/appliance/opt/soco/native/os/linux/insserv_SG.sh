#!/bin/sh
# Stand-in for the appliance's insserv_SG.sh -s|-r, which puts the SoftGate service into the boot
# order (-s) or takes it out (-r): the stand-in keeps that state in /var/opt/standin/insserv_SG.
mkdir -p /var/opt/standin
case $1 in
-s) echo set >/var/opt/standin/insserv_SG;;
-r) echo removed >/var/opt/standin/insserv_SG;;
*) echo "usage: $0 -s|-r" >&2; exit 1;;
esac
