#!/bin/bash
# Stand-in for the appliance's SBC image import: image_import.sh --cleanup [--revert]
# --cleanup removes what uploads and imports left in incoming/; --revert first puts the previous SBC
# image (previous/) back in place of the current one (current/). Prints its progress line by line.
D=/var/vm_import/hp4k-SBC
cleanup= revert=
for a in "$@"; do
	case "$a" in
	--cleanup) cleanup=1 ;;
	--revert) revert=1 ;;
	*) echo "unknown option $a"; exit 2 ;;
	esac
done
echo "SBC image import started"
if [ -n "$revert" ]; then
	prev=$(ls "$D/previous" 2>/dev/null)
	if [ -z "$prev" ]; then
		echo "no previous SBC image to revert to"
		exit 1
	fi
	cur=$(ls "$D/current" 2>/dev/null)
	echo "reverting SBC image ${cur:-none} to $prev"
	mkdir -p "$D/swap" && mv "$D/previous/"* "$D/swap/" && { [ -z "$cur" ] || mv "$D/current/"* "$D/previous/"; } \
		&& mv "$D/swap/"* "$D/current/" && rmdir "$D/swap" || { echo "revert failed"; exit 1; }
	sleep 1
	echo "SBC image $prev is active"
fi
if [ -n "$cleanup" ]; then
	for f in "$D/incoming/"*; do
		[ -e "$f" ] || continue
		rm -rf "$f" && echo "removed $(basename "$f")"
		sleep 1
	done
	echo "cleanup done"
fi
echo "SBC image import finished"
