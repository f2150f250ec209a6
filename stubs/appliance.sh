#!/bin/bash
# The appliance stand-in. Usage (as root): stubs/appliance.sh COMMAND [ARG...]
# Runs COMMAND, in the current directory, with stubs/appliance/ laid over the machine's tree: each top
# folder it has (opt, var, etc, bin -> /usr/bin, ...) is an overlayfs in a private mount namespace, its
# writable layer in stubs/state/ (delete that folder to start afresh); the machine's files stay as they
# are. Commands started while another one of this checkout still runs join its namespace: its creator
# leaves a holder process (hold, below; its pid in stubs/state/ns.pid) that ends when it runs there alone.
# First it makes sure PostgreSQL runs on localhost:5432 (data in /var/tmp/ngs-pgdata, shared by all
# checkouts) with the NGS role and database that db.properties names, and that the HiPath Assistant
# stand-in (stubs/assistant/assistant.py) listens on 127.0.0.1:443.
set -e
stubs=$(cd "$(dirname "$0")" && pwd)
tree=$stubs/appliance
state=$stubs/state
[ -n "$APPLIANCE_NS" ] && exec "$@"

prop() { sed -n "s/^$1 *= *//p" "$tree/opt/webservice/install/db.properties"; }
(
	cd /
	pgbin=$(ls -d /usr/lib/postgresql/*/bin 2>/dev/null | sort -V | tail -1)
	if [ -z "$pgbin" ]; then
		apt-get update -qq && DEBIAN_FRONTEND=noninteractive apt-get install -y -qq postgresql >/dev/null
		pgbin=$(ls -d /usr/lib/postgresql/*/bin | sort -V | tail -1)
	fi
	exec 9>/var/tmp/ngs-pgdata.start.lock
	flock 9
	if ! "$pgbin/pg_isready" -q -h localhost -p 5432; then
		if [ ! -s /var/tmp/ngs-pgdata/PG_VERSION ]; then
			install -d -o postgres -m 700 /var/tmp/ngs-pgdata
			runuser -u postgres -- "$pgbin/initdb" -D /var/tmp/ngs-pgdata -U postgres \
				--auth-local=peer --auth-host=scram-sha-256 >/dev/null
		fi
		install -d -o postgres /var/run/postgresql
		runuser -u postgres -- "$pgbin/pg_ctl" -D /var/tmp/ngs-pgdata -l /var/tmp/ngs-pgdata/server.log -w \
			-o "-c listen_addresses=localhost -p 5432 -k /var/run/postgresql" start >/dev/null 9>&-
	fi
	runuser -u postgres -- psql -qAtX -h /var/run/postgresql -p 5432 \
		-v u="$(prop NGS_USER)" -v p="$(prop NGS_PASSWORD)" -v d="$(prop NGS_DB_NAME)" <<'SQL'
SELECT format('CREATE ROLE %I LOGIN PASSWORD %L', :'u', :'p') WHERE NOT EXISTS (SELECT FROM pg_roles WHERE rolname = :'u') \gexec
SELECT format('CREATE DATABASE %I OWNER %I', :'d', :'u') WHERE NOT EXISTS (SELECT FROM pg_database WHERE datname = :'d') \gexec
SQL
)
# the HiPath Assistant stand-in that checks the WBM logins (stubs/assistant), if nothing listens on 127.0.0.1:443
if ! (exec 3<>/dev/tcp/127.0.0.1/443) 2>/dev/null; then
	ASSISTANT_STATE_DIR=$state/assistant setsid python3 "$stubs/assistant/assistant.py" </dev/null >/dev/null 2>&1 &
	for i in 1 2 3 4 5 6 7 8 9 10; do (exec 3<>/dev/tcp/127.0.0.1/443) 2>/dev/null && break; sleep 0.5; done
fi
# node 2 and the quorum node, serving their sysinfo.xml on 127.0.0.1:9441/9442 (stubs/sysinfo-peers.py)
if ! (exec 3<>/dev/tcp/127.0.0.1/9441) 2>/dev/null; then
	setsid "$stubs/sysinfo-peers.py" >/var/tmp/sysinfo-peers.log 2>&1 </dev/null &
	for i in 1 2 3 4 5 6 7 8 9 10; do (exec 3<>/dev/tcp/127.0.0.1/9441) 2>/dev/null && break; sleep 0.5; done
fi

export APPLIANCE_NS=$stubs
# the namespace's holder: every 2 s it looks for another process in its mount namespace, and ends when none is left
hold() {
	while sleep 2; do
		for p in /proc/[0-9]*; do
			[ "$p" != "/proc/$BASHPID" ] && [ "$p/ns/mnt" -ef "/proc/$BASHPID/ns/mnt" ] && continue 2
		done
		exit 0
	done
}
export -f hold
pid=$(cat "$state/ns.pid" 2>/dev/null || true)
if [ -n "$pid" ] && grep -qzx "APPLIANCE_NS=$stubs" "/proc/$pid/environ" 2>/dev/null; then
	exec nsenter -t "$pid" -m --wd="$PWD" -- "$@"
fi
mkdir -p "$state"
# the web application's log4j.xml, where the command lines load it from
install -D -m 644 "$stubs/../001_fennora/src/main/resources/log4j.xml" \
	"$state/upper/opt/webservice/tomcat/webapps/ROOT/WEB-INF/classes/log4j.xml"
# the empty folder that imported certificates wait in (the webservice package makes it)
mkdir -p "$state/upper/var/opt/webservice/certificates_incoming"
exec unshare -m --propagation private bash -c '
	for d in "$APPLIANCE_NS"/appliance/*/; do
		n=$(basename "$d"); t=$(readlink -f "/$n")
		[ -d "$t" ] && echo "$t $n"
	done | sort | while read -r t n; do
		s=$APPLIANCE_NS/state
		mkdir -p "$s/upper/$n" "$s/work/$n"
		mount -t overlay overlay -o "lowerdir=$APPLIANCE_NS/appliance/$n:$t,upperdir=$s/upper/$n,workdir=$s/work/$n" "$t"
	done
	hold </dev/null >/dev/null 2>&1 &
	echo $! >"$APPLIANCE_NS/state/ns.pid"
	cd "$0" && exec "$@"' "$PWD" "$@"
