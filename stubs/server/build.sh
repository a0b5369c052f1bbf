#!/usr/bin/env bash
# Builds the market API stand-in (stubs/server): compiles it and makes its keystore and the app's
# trust store, with a self-signed certificate for every host listed in stubs/hosts.
# Arguments: output folder, gson jar, store password.
set -euo pipefail
out=$1 gson=$2 pass=$3
here=$(cd "$(dirname "$0")" && pwd)
mkdir -p "$out/classes"
javac -encoding UTF-8 -d "$out/classes" -cp "$gson" $(find "$here/src" -name '*.java')
if [ ! -f "$out/truststore.p12" ]; then
  san=$(awk '!/^#/ && NF>1 {printf "%sdns:%s", (n++ ? "," : ""), $2}' "$here/../hosts")
  keytool -genkeypair -noprompt -alias market -keyalg RSA -keysize 2048 -validity 3650 \
    -dname "CN=market stand-in" -ext "SAN=$san" -storetype PKCS12 \
    -keystore "$out/keystore.p12" -storepass "$pass" -keypass "$pass"
  keytool -exportcert -alias market -keystore "$out/keystore.p12" -storepass "$pass" -file "$out/market.cer"
  keytool -importcert -noprompt -alias market -file "$out/market.cer" -storetype PKCS12 \
    -keystore "$out/truststore.p12" -storepass "$pass"
fi
