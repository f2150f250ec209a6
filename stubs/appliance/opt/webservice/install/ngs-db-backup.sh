#!/bin/sh
# Stand-in for the appliance's NGS database backup. It writes the rows of every NGS table as plain
# INSERT statements (restoreData runs the file as one native statement, so no SET, SELECT or COPY),
# copies the schema version file and the HA IP setup beside it, and packs the three into
# /var/opt/webservice/ngsdb-backup.zip.
DBP=/opt/webservice/install/db.properties
prop() { sed -n "s/^$1[ 	]*=[ 	]*//p" $DBP | tail -1; }
SQL=$(prop NGS_BACKUP_SQL_FILE)
VER=$(prop NGS_BACKUP_PROPERTIES_FILE)
HA=$(prop NGS_BACKUP_HA_IP_CONFIG_FILE)
mkdir -p "$(dirname "$SQL")" "$(dirname "$VER")" "$(dirname "$HA")" /var/opt/webservice
PGPASSWORD=$(prop NGS_PASSWORD) pg_dump -h localhost -U "$(prop NGS_USER)" --data-only --column-inserts "$(prop NGS_DB_NAME)" >"$SQL.dump" || exit 1
grep -v -e '^SET ' -e '^SELECT ' -e '^--' -e '^\\' -e '^$' "$SQL.dump" | sed 's/^INSERT INTO public\./INSERT INTO /' >"$SQL"
rm -f "$SQL.dump"
cp "$(prop NGS_BACKUP_PROPERTIES_SOURCEFILE)" "$VER" || exit 1
cp "$(prop HA_IP_CONFIG_OUTPUT_XML_FILE)" "$HA" 2>/dev/null || rm -f "$HA"
rm -f /var/opt/webservice/ngsdb-backup.zip
cd / && zip -q /var/opt/webservice/ngsdb-backup.zip "${SQL#/}" "${VER#/}" $([ -f "$HA" ] && echo "${HA#/}")
