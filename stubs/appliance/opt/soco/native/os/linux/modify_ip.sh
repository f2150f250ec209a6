#!/bin/sh
# Stand-in for the SoftGate's modify_ip.sh <if> <ip> <mask> <vlan> <vlan id> <usage> <mtu> ... <slave0> <slave1> ...:
# records the SoftGate interface configuration in /var/opt/soco/config/interfaces (one line per
# interface, replaced on change) and reports to /tmp/report.txt. Exit 1 if the arguments are incomplete.
[ $# -ge 12 ] || { echo "modify_ip.sh: $# arguments, 12 or more needed" > /tmp/report.txt; exit 1; }
mkdir -p /var/opt/soco/config
f=/var/opt/soco/config/interfaces
touch $f
grep -v "^$1 " $f > $f.new; echo "$*" >> $f.new; mv $f.new $f
echo "modify_ip.sh: $1 configured ($6, mtu $7, slaves ${10} ${11})" > /tmp/report.txt
