#!/bin/sh
# Stand-in for the appliance's NGS database backup. It writes the rows of every NGS table as plain
# INSERT statements (restoreData runs the file as one native statement, so no SET, SELECT or COPY),
# copies the schema version file beside it and packs both into /var/opt/webservice/ngsdb-backup.zip.
DBP=/opt/webservice/install/db.properties
prop() { sed -n "s/^$1[ 	]*=[ 	]*//p" $DBP | tail -1; }
SQL=$(prop NGS_BACKUP_SQL_FILE)
VER=$(prop NGS_BACKUP_PROPERTIES_FILE)
mkdir -p "$(dirname "$SQL")" "$(dirname "$VER")" /var/opt/webservice
PGPASSWORD=$(prop NGS_PASSWORD) pg_dump -h localhost -U "$(prop NGS_USER)" --data-only --inserts ngsdata >"$SQL.dump" || exit 1
grep -v -e '^SET ' -e '^SELECT ' -e '^--' -e '^\\' -e '^$' "$SQL.dump" | sed 's/^INSERT INTO public\./INSERT INTO /' >"$SQL"
rm -f "$SQL.dump"
cp "$(prop NGS_BACKUP_PROPERTIES_SOURCEFILE)" "$VER" || exit 1
rm -f /var/opt/webservice/ngsdb-backup.zip
cd / && zip -q /var/opt/webservice/ngsdb-backup.zip "${SQL#/}" "${VER#/}"
