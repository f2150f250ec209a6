#!/bin/sh
# Stand-in for the SoftGate's get_bond_interface.sh <slave0> <slave1>: prints the bond interface that
# bonds the two slaves: the one they are enslaved to already (/sbin/ip link show), else the first
# bondN that does not exist yet.
b=$(/sbin/ip link show 2>/dev/null | grep -E "^[0-9]+: ($1|$2)[:@]" | grep -o 'master bond[0-9]*' | head -1 | cut -d' ' -f2)
if [ -z "$b" ]; then
	n=0
	while /sbin/ip link show 2>/dev/null | grep -q "^[0-9]*: bond$n[:@]"; do n=$((n + 1)); done
	b=bond$n
fi
echo "$b"
