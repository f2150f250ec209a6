#!/bin/bash
# Stand-in for the appliance's encrypt-dtb-pwd.sh: encrypt-dtb-pwd.sh <password> prints the password
# encrypted with this appliance's DTB key (/opt/webservice/install/dtb.key), as one base64 token.
[ $# -eq 1 ] || { echo "usage: encrypt-dtb-pwd.sh <password>" >&2; exit 2; }
printf '%s' "$1" | openssl enc -aes-256-cbc -pbkdf2 -salt -pass file:/opt/webservice/install/dtb.key -a -A
