#!/bin/bash
# Stand-in for the appliance's getVpnStatusToFile.sh: writes /tmp/vpnClients.xml, the internal VPN's
# state that InternalVPNManager reads: every client that has a certificate in
# /var/opt/internal_vpn/clients/<name>.crt, with its connection and routes from the OpenVPN status
# file /var/opt/internal_vpn/openvpn-status.log (status version 1).
STATUS=/var/opt/internal_vpn/openvpn-status.log
CERTS=/var/opt/internal_vpn/clients
OUT=/tmp/vpnClients.xml
field() { awk -F, -v s="$1" -v n="$2" -v c="$3" '$0==s{on=1;next} /^[A-Z ]+$/{on=0} on && $1!~/^(Common Name|Virtual Address|Updated)/ && $n==c' "$STATUS"; }
{
	if [ -r "$STATUS" ]; then server=running; else server=stopped; fi
	echo "<internal_vpn><server><status>$server</status></server><updated>$(sed -n 's/^Updated,//p' "$STATUS" 2>/dev/null)</updated><clients>"
	for crt in "$CERTS"/*.crt; do
		[ -e "$crt" ] || continue
		name=$(basename "$crt" .crt)
		IFS=, read -r _ real recv sent since <<< "$(field 'OpenVPN CLIENT LIST' 1 "$name" | head -1)"
		if [ -n "$real" ]; then conn=connected; enc=yes; else conn=disconnected; enc=no; fi
		if openssl x509 -in "$crt" -noout -checkend 0 >/dev/null; then cst=valid; else cst=expired; fi
		text=$(openssl x509 -in "$crt" -noout -text)
		echo "<client><name>$name</name><sent>${sent:-0}</sent><received>${recv:-0}</received><real_address>$real</real_address>"
		echo "<connection_status>$conn</connection_status><connected_since>$since</connected_since><certificate_status>$cst</certificate_status><encrypted_traffic>$enc</encrypted_traffic>"
		echo "<certificate><valid_from>$(openssl x509 -in "$crt" -noout -startdate | cut -d= -f2)</valid_from><valid_until>$(openssl x509 -in "$crt" -noout -enddate | cut -d= -f2)</valid_until>"
		echo "<fingerprint>$(openssl x509 -in "$crt" -noout -fingerprint -sha256 | cut -d= -f2)</fingerprint><signature_algorithm>$(echo "$text" | sed -n 's/^ *Signature Algorithm: //p' | head -1)</signature_algorithm>"
		echo "<encryption_algorithm>$(echo "$text" | sed -n 's/^ *Public Key Algorithm: //p' | head -1)</encryption_algorithm><key_length>$(echo "$text" | sed -n 's/^ *Public-Key: (\(.*\))/\1/p')</key_length></certificate><routes>"
		field 'ROUTING TABLE' 2 "$name" | while IFS=, read -r vaddr _ _ ref; do
			echo "<route><virtual_address>$vaddr</virtual_address><last_reference>$ref</last_reference></route>"
		done
		echo "</routes></client>"
	done
	echo "</clients><stats>"
	sed -n '/^GLOBAL STATS$/,/^END$/p' "$STATUS" 2>/dev/null | grep , | while IFS=, read -r k val; do echo "<stat name=\"$k\">$val</stat>"; done
	echo "</stats></internal_vpn>"
} > "$OUT.tmp" && mv "$OUT.tmp" "$OUT"
