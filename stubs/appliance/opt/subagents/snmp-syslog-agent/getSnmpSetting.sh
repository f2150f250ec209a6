#!/bin/bash
# Stand-in for the SNMP subagent's getSnmpSetting.sh: prints the agent's settings, kept in
# conf/snmp-settings (lines KEY=value; one "user=NAME [TRAP_DESTINATION...]" line per SNMP user),
# as the <snmpSetting> XML that SnmpManager reads.
CONF=$(dirname "$0")/conf/snmp-settings
[ -r "$CONF" ] || { echo "$CONF: not readable" >&2; exit 1; }
v() { sed -n "s/^$1=//p" "$CONF" | head -1; }
x() { sed 's/&/\&amp;/g; s/</\&lt;/g; s/>/\&gt;/g'; }
echo "<snmpSetting><sysContact>$(v sysContact | x)</sysContact><sysName>$(v sysName | x)</sysName><sysLocation>$(v sysLocation | x)</sysLocation><keepalive>$(v keepalive)</keepalive><snmpUsers>"
sed -n 's/^user=//p' "$CONF" | while read -r name dests; do
	printf '<user><userName>%s</userName>' "$(echo "$name" | x)"
	for d in $dests; do printf '<trapDestination>%s</trapDestination>' "$(echo "$d" | x)"; done
	echo '</user>'
done
echo "</snmpUsers><trapFilter>$(v trapFilter | x)</trapFilter><snmpFilter>$(v snmpFilter | x)</snmpFilter></snmpSetting>"
