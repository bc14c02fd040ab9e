#!/usr/bin/env bash
# Puts each AAR's classes on the class path (target/classes), compiles src/main/res with every AAR's res/
# through Debian's aapt into R classes and a binary resource table, and tells Robolectric where they are.
set -euo pipefail
T=$1
BASE=$(cd "$(dirname "$0")/.." && pwd)
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
mkdir -p "$T/aar" "$T/classes" "$T/generated-sources/r" "$T/test-classes/com/android/tools"
RES=(-S "$BASE/src/main/res")
PKGS=com.baidu.ocr.ui
for f in "$T"/aars/*.aar; do
  d="$T/aar/$(basename "$f" .aar)"
  if [ ! -d "$d" ] || [ "$f" -nt "$d" ]; then
    rm -rf "$d"; mkdir -p "$d"; unzip -q -o "$f" -d "$d"
    [ -f "$d/classes.jar" ] && unzip -q -o "$d/classes.jar" -d "$T/classes" -x 'META-INF/*' 2>/dev/null || true
    # This aapt wants <item type="id"> where some AARs write <id>.
    [ -d "$d/res" ] && find "$d/res" -path '*values*' -name '*.xml' -exec \
      sed -i -E 's#<id name="([^"]*)"[[:space:]]*/>#<item type="id" name="\1"/>#g' {} +
    touch "$d"
  fi
  if [ -d "$d/res" ]; then
    RES+=(-S "$d/res")
    PKGS="$PKGS:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)"
  fi
done
ASSETS=()
[ -d "$BASE/src/main/assets" ] && ASSETS=(-A "$BASE/src/main/assets")
rm -rf "$T/generated-sources/r"; mkdir -p "$T/generated-sources/r"
aapt package -f -m -J "$T/generated-sources/r" -M "$BASE/src/main/AndroidManifest.xml" "${RES[@]}" "${ASSETS[@]}" \
  --auto-add-overlay --extra-packages "$PKGS" -I "$FRAMEWORK" -F "$T/resources.ap_"
cat > "$T/test-classes/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$T/resources.ap_
android_merged_manifest=$BASE/src/main/AndroidManifest.xml
android_custom_package=com.ixtevia.offline.main
PROPS
# The hospital server's stand-in (stubs/hospital/stub): a self-signed certificate for the app's host names, a trust
# store holding it, and a hosts file mapping those names to 127.0.0.1 (for -Djdk.net.hosts.file).
KS=(-storetype PKCS12 -storepass changeit)
if [ ! -f "$T/stub-server.p12" ]; then
  keytool -genkeypair -alias stub -keyalg RSA -keysize 2048 -validity 3650 -dname "CN=app.clinic.example" \
    -ext "SAN=dns:app.clinic.example,dns:consult.example,dns:sp.clinic.example,dns:localhost,ip:127.0.0.1" \
    -keystore "$T/stub-server.p12" -keypass changeit "${KS[@]}"
fi
if [ ! -f "$T/stub-trust.p12" ] || [ "$T/stub-server.p12" -nt "$T/stub-trust.p12" ]; then
  rm -f "$T/stub-trust.p12"
  keytool -exportcert -alias stub -keystore "$T/stub-server.p12" -storepass changeit -file "$T/stub-server.cer"
  keytool -importcert -noprompt -alias stub -file "$T/stub-server.cer" -keystore "$T/stub-trust.p12" "${KS[@]}"
fi
[ -f "$T/hosts" ] || echo "127.0.0.1 app.clinic.example consult.example sp.clinic.example localhost" > "$T/hosts"
