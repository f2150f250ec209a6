#!/bin/sh
# Stand-in for the appliance's snmptrapconf.sh: sets the SNMP traps' agent address to the customer LAN
# address that the NGS database holds (/var/opt/rcon/snmptrap-agent.conf).
mkdir -p /var/opt/rcon
echo "agentaddress $(/opt/webservice/scripts/gethaipsetupentry.sh customer-lan.ip-address)" > /var/opt/rcon/snmptrap-agent.conf
