#!/usr/bin/env python3
"""Fills the "download" part of stubs/backoffice/seed.json from the demo database, so that the
back office's down-sync serves the same rows as the demo start.

Each /Download/PostSync<X> path of sync/RestClient.java names its entity; the entity's DAO gives
the table and, per column, the Java type. Rows go out keyed by column name (the app reads them
through WebAPIFieldNamingStrategy), dates as "yyyy-MM-dd'T'HH:mm:ss" in local time, booleans as
true/false. The other parts of seed.json stay as they are.

    python3 stubs/backoffice/seed_from_db.py [src/main/assets/dbfile/uprlite.db]
"""
import json, re, sqlite3, sys, time

SRC = 'src/main/java/com/obvitro/upsalon/'
SEED = 'stubs/backoffice/seed.json'
db = sqlite3.connect(sys.argv[1] if len(sys.argv) > 1 else 'src/main/assets/dbfile/uprlite.db')
rest = open(SRC + 'sync/RestClient.java').read()
seed = json.load(open(SEED))

download = {}
for suffix, entity in re.findall(r'@Post\("/Download/PostSync(\w+)"\)\s*@RequiresHeader\([^)]*\)\s*(?:public )?List<(\w+)>', rest):
    dao = open(SRC + 'dao/' + entity + 'Dao.java').read()
    table = re.search(r'TABLENAME = "(\w+)"', dao).group(1)
    props = re.findall(r'new Property\(\d+, ([\w.]+)\.class, "\w+", (?:true|false), "(\w+)"\)', dao)
    rows = []
    for row in db.execute('SELECT %s FROM %s' % (', '.join('"%s"' % c for t, c in props), table)):
        out = {}
        for (jtype, column), value in zip(props, row):
            if value is not None and jtype in ('java.util.Date', 'Date'):
                value = time.strftime('%Y-%m-%dT%H:%M:%S', time.localtime(value / 1000))
            elif value is not None and jtype in ('Boolean', 'boolean'):
                value = bool(value)
            out[column] = value
        rows.append(out)
    download[suffix] = rows

# Appointments go out in the upload shape that AppointmentBL.insertAppointmentSalon reads back
# (IDX = server idx, LOCAL_IDX = the row's own idx, services nested).
WIRE = {'IDX': 'LOCAL_IDX', 'SERVER_IDX': 'IDX', 'CALLNUM': 'MOBILE', 'CUSTOMER_CARD_NUM': 'CUSTOMER_CARD',
        'CUSTOMER_CODE': 'CUSTOMER_CODE', 'EMAIL': 'EMAIL', 'EMP_CODE': 'EMPLOYEE_CODE', 'LINK_IDX': 'LINK_IDX',
        'MEMO': 'NOTE', 'MOD_DATE': 'UPDATE_DATE', 'NAME0': 'FIRST_NAME', 'REG_DATE': 'REG_DATE', 'REG_EMP': 'REG_EMPCODE',
        'REPEAT_IDX': 'REPEAT_IDX', 'RESERVATION_DATE': 'APPOINTMENT_DATE', 'RESERVATION_TIME': 'APPOINTMENT_TIME',
        'SERVICE_TIME': 'SERVICE_TIME'}
appointments = []
for row in download.get('AppointmentSalon', []):
    ap = {wire: row.get(column) for column, wire in WIRE.items()}
    ap['APPOINTMENT_SERVICE_SALON_LIST'] = [s for s in download.get('AppointmentSalonService', []) if s['IDX'] == row['IDX']]
    appointments.append(ap)
download['AppointmentSalon'] = appointments
seed['download'] = download
with open(SEED, 'w') as f:
    json.dump(seed, f, indent=1, ensure_ascii=False)
    f.write('\n')
print('%d tables, %d rows -> %s' % (len(download), sum(len(r) for r in download.values()), SEED))
