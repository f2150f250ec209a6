#!/bin/bash
# Stand-in for the appliance's online system restore:
#   restoreSystemBackup.sh <set dir> <useSBconf> <activeNode> <nodeA> <nameA> <nodeB> <nameB> <nodeQ> <nameQ>
# A node whose selection is 1 is restored; only this node (the one that runs the script) is real here,
# the others are logged. The restore runs in the background, registered as the job that
# "sysbackup status" reports: it unpacks the set's settings under /opt/webservice/install and writes
# the set's haipsetup.xml values back into the property table; with useSBconf 0 the network settings
# (system.name*, *-lan.*) keep their current values. Log: /var/log/sys_restore_online.log.
# Exit 1 when the set is no successful backup set, 2 when a job runs.
DIR=/var/opt/sysbackup
JOB=$DIR/sysbackup.job
LOG=/var/log/sys_restore_online.log
dbp() { sed -n "s/^$1 *= *//p" /opt/webservice/install/db.properties; }
export PGPASSWORD="$(dbp NGS_PASSWORD)"

log() { echo "$(date '+%Y-%m-%d %H:%M:%S') ${2:-INFO} restore $1" >> "$LOG"; }
progress() { printf '<?xml version="1.0" encoding="UTF-8" standalone="no"?>\n<!DOCTYPE properties SYSTEM "http://java.sun.com/dtd/properties.dtd">\n<properties>\n<entry key="pid">%s</entry>\n<entry key="percent">%s</entry>\n<entry key="current">%s</entry>\n<entry key="total">2</entry>\n<entry key="component">%s</entry>\n</properties>\n' $$ $(( ($1 - 1) * 50 )) "$1" "$2" > "$JOB.tmp"; mv "$JOB.tmp" "$JOB"; }

if [ "$1" = run ]; then
  shift
  set=$1 useSBconf=$2 nodeA=$4
  progress 1 configuration
  log "restore of $(basename "$set") started: active node $3, node A $4 ($5), node B $6 ($7), node Q $8 ($9)"
  for n in "B $6 $7" "Q $8 $9"; do
    set -- $n
    [ "$2" = 1 ] && log "node $1 ($3) is restored by its own restore run"
  done
  if [ "$nodeA" != 1 ]; then
    log "node A (this node) is not selected"
  else
    log "component configuration"
    # only the files that differ from the set's are written back
    tmp=$(mktemp -d)
    tar -xzf "$set/configuration.tar.gz" -C "$tmp" || { log "configuration failed" ERROR; rm -rf "$tmp" "$JOB"; exit 1; }
    (cd "$tmp" && find . -type f) | while read -r f; do
      cmp -s "$tmp/$f" "/$f" || { cp -p "$tmp/$f" "/$f" && log "restored /${f#./}"; }
    done
    rm -rf "$tmp"
    sleep "${SYSBACKUP_STEP_PAUSE:-0.5}"
    progress 2 haipsetup
    log "component haipsetup"
    # the values travel as COPY data, not as SQL text
    python3 - "$set/haipsetup.xml" "$useSBconf" <<'EOF' | psql -qX -v ON_ERROR_STOP=1 -d "postgresql://$(dbp NGS_USER)@localhost:5432/$(dbp NGS_DB_NAME)" > /dev/null || { log "haipsetup failed" ERROR; rm -f "$JOB"; exit 1; }
import csv, re, sys, xml.etree.ElementTree as ET
keep_network = sys.argv[2] != "1"
print("CREATE TEMP TABLE restored (key text, value text);")
print("COPY restored FROM STDIN WITH (FORMAT csv);")
w = csv.writer(sys.stdout, lineterminator="\n")
for e in ET.parse(sys.argv[1]).getroot().iter("entry"):
    if not (keep_network and re.match(r"system\.name|[a-z-]*-lan\.", e.get("key"))):
        w.writerow([e.get("key"), e.text or ""])
print("\\.")
print("UPDATE property p SET value = r.value FROM restored r WHERE p.key = r.key;")
EOF
    sleep "${SYSBACKUP_STEP_PAUSE:-0.5}"
  fi
  log "restore of $(basename "$set") finished"
  rm -f "$JOB"
  exit 0
fi

grep -qs '<entry key="status">successful</entry>' "$1/status.xml" || { echo "no successful backup set: $1"; exit 1; }
/opt/webservice/scripts/sysbackup status > /dev/null && { echo "a job is running"; exit 2; }
setsid "$0" run "$@" < /dev/null > /dev/null 2>&1 &
for i in $(seq 50); do [ -f "$JOB" ] && break; sleep 0.1; done
