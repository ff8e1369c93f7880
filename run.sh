#!/usr/bin/env bash
# Builds File Locker and starts it in a MicroEmulator window (the 240x320 device, FileConnection
# on), with the stand-in servers running and the code's host names pointed at them.
#   ./run.sh [PHONE_DIR] [CONTACTS_FILE] [-- STAND-IN OPTIONS]
# PHONE_DIR is the phone's user.home (default target/phone): its record stores are kept in
# PHONE_DIR/.microemulator, its file system is PHONE_DIR/.microemulator/filesystem/root1/.
# CONTACTS_FILE is the phone's contact book (default stubs/contacts.txt).
# Stand-in options, such as --no-ads or --latest 2.0: see stubs/standin/StandInServers.java.
set -e
cd "$(dirname "$0")"
PHONE=${1:-target/phone}
CONTACTS=${2:-stubs/contacts.txt}
shift $(( $# < 2 ? $# : 2 ))
[ "$1" = "--" ] && shift
mvn -q -DskipTests package dependency:build-classpath -Dmdep.outputFile=target/classpath.txt
CP=target/classes:$(cat target/classpath.txt)
mkdir -p "$PHONE/.microemulator/filesystem/root1"
java -cp "$CP" standin.StandInServers target/standin "$@" > target/standin.log 2>&1 &
SERVERS=$!
trap 'kill $SERVERS' EXIT
until grep -q "Stand-in servers on" target/standin.log 2>/dev/null; do sleep 0.5; done
java -Duser.home="$PHONE" -Dpim.contacts="$CONTACTS" -Djdk.net.hosts.file=stubs/standin/hosts \
    -Djavax.net.ssl.trustStore=target/standin/trust.jks -Djavax.net.ssl.trustStorePassword=changeit \
    -cp "$CP" org.microemu.app.Main --device org/microemu/device/large/device.xml \
    --impl org.microemu.cldc.file.FileSystem app.StartMidlet
