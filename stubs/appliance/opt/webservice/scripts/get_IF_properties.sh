#!/bin/sh
# Stand-in for the appliance's get_IF_properties.sh <host> if_name: prints the Ethernet interface of
# the host's management (customer LAN) address, as the HA IP settings in the NGS database name it
# for that node (node 1, node 2 or the quorum node, found by its name).
q() { /opt/webservice/scripts/gethaipsetupentry.sh "$1"; }
[ "$2" = if_name ] || { echo "usage: $0 <host> if_name" >&2; exit 1; }
case $1 in
	"$(q system.name-node2)") n=node2 ;;
	"$(q system.nameQuorumNode)") n=nodeQ ;;
	*) n=node1 ;;
esac
q "customer-lan.ethernet-interface-$n"
echo
