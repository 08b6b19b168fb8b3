#!/usr/bin/env bash
# Runs the command given (the README's test or start command) with the stand-in for the loans web
# service up: makes a fresh self-signed certificate with keytool, starts LoansServer.java on
# 127.0.0.1:80 and :443 (binding them needs root), waits until it listens, runs the command, then
# stops the server. The app's JVM trusts the certificate through stubs/server/tls/truststore.p12.
set -euo pipefail
cd "$(dirname "$0")/../.."
tls=stubs/server/tls
rm -rf "$tls"
mkdir -p "$tls"
keytool -genkeypair -alias loans -keyalg RSA -keysize 2048 -validity 3650 -dname CN=loans-server.example \
    -ext SAN=dns:loans-server.example,dns:service.example,dns:sync-server.example,dns:api.example \
    -storetype PKCS12 -keystore "$tls/server.p12" -storepass changeit -keypass changeit
keytool -exportcert -alias loans -storetype PKCS12 -keystore "$tls/server.p12" -storepass changeit -file "$tls/server.cer"
keytool -importcert -noprompt -alias loans -file "$tls/server.cer" \
    -storetype PKCS12 -keystore "$tls/truststore.p12" -storepass changeit
mvn -B -q dependency:build-classpath -Dmdep.includeArtifactIds=gson -Dmdep.outputFile="$tls/gson.classpath"

java -cp "$(cat "$tls/gson.classpath")" stubs/server/LoansServer.java \
    "$tls/server.p12" changeit stubs/server/lenders.csv > "$tls/server.log" 2>&1 &
server=$!
trap 'kill $server 2>/dev/null || true' EXIT
for i in $(seq 120); do
    grep -q listening "$tls/server.log" && break
    kill -0 $server 2>/dev/null || break
    sleep 0.5
done
grep -q listening "$tls/server.log" || { cat "$tls/server.log"; exit 1; }

"$@"
