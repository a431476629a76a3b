#!/usr/bin/env bash
# Starts the product the way users run it: the Equinox launcher on the installation folder that
# `mvn -B install` builds (product/dist/target/eclipse). Without a display it runs under Xvfb.
set -euo pipefail
P="$(cd "$(dirname "$0")" && pwd)"
E="$P/dist/target/eclipse"
# The local stand-ins of the authority's servers (stubs/): BOL mail server on 8091 (ws.properties),
# update web service on 8092 (wsUpdate.properties); their data lies beside the installation.
S="$P/dist/target/servers"
mkdir -p "$S/bol" "$S/update" "$HOME/Desktop"
start_server() {
	(exec 3<>"/dev/tcp/127.0.0.1/$1") 2>/dev/null && return
	java -jar "$2" "$1" "$3" > "$S/$(basename "$3").log" 2>&1 &
}
start_server 8091 "$P/../stubs/bolserver/target/bolserver-1.24.0.jar" "$S/bol"
start_server 8092 "$P/../stubs/updateserver/target/updateserver-1.24.0.jar" "$S/update"
# The program starts its helper programs (software update installer, Vollsicherung restoration)
# with <app root>/jre-$JRE_VERSION/bin/java: point that at the Java running this script.
export JRE_VERSION="${JRE_VERSION:-17}"
ln -sfn "$(dirname "$(dirname "$(readlink -f "$(command -v java)")")")" "$E/jre-$JRE_VERSION"
chmod +x "$E/asdigital"
mkdir -p "$E/configuration"
{
	echo "osgi.bundles.defaultStartLevel=4"
	echo "eclipse.application=de.evvomex.invekos.asdigital.application"
	echo "eclipse.product=de.evvomex.invekos.asdigital.product"
	printf "osgi.bundles="
	for j in "$E"/plugins/*.jar; do
		n=$(basename "$j")
		case "$n" in
			org.eclipse.osgi-*) continue ;;
			org.apache.felix.scr-*|org.eclipse.equinox.common-*|org.eclipse.equinox.event-*|osgi-resource-locator-*) s="@2:start" ;;
			org.eclipse.core.runtime-*) s="@start" ;;
			de.evvomex.*|postgresql-*) s="@4:start" ;;
			*) s="" ;;
		esac
		printf "%s%s," "$n" "$s"
	done | sed 's/,$//'
	echo
} > "$E/configuration/config.ini"
cd "$E"
run=(java -Declipse.e4.inject.javax.warning=false -Dlog4j.configuration="file:$E/log4j.properties"
	-Dlog4j2.loggerContextFactory=org.apache.logging.log4j.simple.SimpleLoggerContextFactory
	-jar "$E"/org.eclipse.equinox.launcher-*.jar -install "$E"
	-framework "$(cd "$E/plugins" && ls org.eclipse.osgi-*.jar)" -configuration "file:$E/configuration/"
	-data "$E/workspace" -clearPersistedState -consoleLog "$@")
# The workbench never asks to save and restore its layout (-clearPersistedState); exit code 23 asks
# for a restart (switching the applicant, updates), as Eclipse's native launcher does it.
if [ -z "${DISPLAY:-}" ]; then run=(xvfb-run -a -s "-screen 0 1400x900x24" "${run[@]}"); fi
while :; do
	rc=0
	"${run[@]}" || rc=$?
	[ "$rc" -eq 23 ] || exit "$rc"
done
