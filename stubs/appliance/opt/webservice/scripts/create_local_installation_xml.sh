#!/bin/sh
# Stand-in for the appliance's create_local_installation_xml.sh: writes this node's installation
# XML /var/opt/soco2/tmp/firstinst-local.xml. The <common> part comes from the cluster's HA IP setup
# (HA_IP_CONFIG_OUTPUT_XML_FILE of db.properties); this node's part (<node1>, <node2> or <node3>, by
# its host name) from its own network settings as YaST keeps them: /etc/sysconfig/network/ifcfg-<if>
# (IPADDR, BOOTPROTO), .../routes (default gateway), .../config (NETCONFIG_DNS/NTP_STATIC_SERVERS),
# /etc/sysconfig/clock (TIMEZONE) and /etc/sysconfig/keyboard (KEYTABLE).
S=/opt/webservice/scripts
NET=/etc/sysconfig/network
OUT=/var/opt/soco2/tmp/firstinst-local.xml
prop() { sed -n "s/^$1[ 	]*=[ 	]*//p" /opt/webservice/install/db.properties | tail -1; }
HA=$(prop HA_IP_CONFIG_OUTPUT_XML_FILE)
ha() { sed -n "s|.*<entry key=\"$1\">\([^<]*\)</entry>.*|\1|p" "$HA" | tail -1; }
cfg() { sed -n "s/^$2=[\"']\{0,1\}\([^\"']*\).*/\1/p" "$1" 2>/dev/null | tail -1; }
entry() { [ -n "$2" ] && echo "<entry key=\"$1\">$2</entry>"; return 0; }
ifip() { [ "$(cfg $NET/ifcfg-$1 BOOTPROTO)" = dhcp ] && echo dhcp || cfg $NET/ifcfg-$1 IPADDR; }
prefix() { echo "$1" | awk -F. '{ n = 0; for (i = 1; i <= 4; i++) for (b = 128; b >= 1; b /= 2) if ($i >= b) { n++; $i -= b } print n }'; }
dep=$(sed -n "s/^$(ha system.multiNodeSystem)=//p" "$(prop DEPLOYMENT_FI_XML_PROPERTIES_FILE)")
me=$(hostname)
n1=$(ha system.name-node1); n2=$(ha system.name-node2); nq=$(ha system.nameQuorumNode)
id=1; part=node1
case $dep in *duplex*)
	[ "$me" = "$n2" ] && { id=2; part=node2; }
	[ "$me" = "$nq" ] && [ "$dep" = separated_duplex ] && { id=Q; part=node3; } ;;
esac
cip=$(ha customer-lan.ip-address); cnm=$(ha customer-lan.netmask)
cif=$(ha customer-lan.ethernet-interface-node$id)
mkdir -p "$(dirname $OUT)"
{
	echo '<?xml version="1.0" encoding="UTF-8"?>'
	echo '<properties>'
	echo "<comment>$(date) installation parameters of $me</comment>"
	echo '<common>'
	entry system-deployment "$dep"
	[ -n "$cip" ] && entry customer-portal.ip "$cip/$(prefix ${cnm:-255.255.255.0})"
	entry integrated-softgate "$(ha system-hidden.softGate)"
	entry system.rtm-configured "$(ha system.rtm-configured)"
	case $dep in *duplex*)
		entry corosync-name.node1 "$n1"
		coip=$(ha corosync-lan.server-ip-address-node1); conm=$(ha corosync-lan.netmask)
		[ -n "$coip" ] && entry corosync-ip.node1 "$coip/$(prefix ${conm:-255.255.255.0})"
		entry corosync-name.node2 "$n2"
		[ "$dep" = separated_duplex ] && entry corosync-name.quorum "$nq" ;;
	esac
	echo '</common>'
	echo "<$part>"
	entry mac-address "$([ -n "$cif" ] && $S/get_mac_from_if.sh "$cif")"
	if [ -n "$cif" ]; then
		entry customer-interface "$cif"
		entry "$cif.ip.0" "$(ifip $cif)"
		entry "$cif.hostname.0" "$me"
	fi
	entry customer-def.gw "$(awk '$1 == "default" { print $2; exit }' $NET/routes 2>/dev/null)"
	case $dep in *duplex*)
		coif=$(ha corosync-lan.ethernet-interface-node$id)
		if [ -n "$coif" ]; then
			entry corosync-interface "$coif"
			entry "$coif.ip.0" "$(ifip $coif)"
		fi ;;
	esac
	i=0; for s in $(cfg $NET/config NETCONFIG_DNS_STATIC_SERVERS); do entry customer-dns.server.$i $s; i=$((i + 1)); done
	i=0; for s in $(cfg $NET/config NETCONFIG_NTP_STATIC_SERVERS); do entry customer-ntp.server.$i $s; i=$((i + 1)); done
	entry customer-timezone "$(cfg /etc/sysconfig/clock TIMEZONE)"
	entry customer-keyboard-layout "$(cfg /etc/sysconfig/keyboard KEYTABLE)"
	echo "</$part>"
	echo '</properties>'
} >$OUT.tmp && mv $OUT.tmp $OUT && echo "created $OUT ($part of $dep)"
