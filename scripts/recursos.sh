#!/usr/bin/env bash
# Build step run by Maven (generate-sources): unpacks the AARs, puts their classes where javac and
# surefire see them, makes R.java and the resource apk with Debian's aapt, and makes the
# self-signed certificate of the catalogue stand-in (stubs/catalogo) and the tests' truststore.
set -euo pipefail
T=target
mkdir -p "$T/classes" "$T/test-classes" "$T/generated-sources/r" "$T/aar/x"
res=(-S src/main/res)
paquetes=()
desempacar() { # $1 aar, $2 where its classes go
  local d="$T/aar/x/$(basename "$1" .aar)"
  mkdir -p "$d" && (cd "$d" && jar xf "$OLDPWD/$1")
  for j in "$d/classes.jar" "$d"/libs/*.jar; do
    [ -f "$j" ] && (cd "$2" && jar xf "$OLDPWD/$j")
  done
  rm -rf "$2/META-INF"
  [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ] && res+=(-S "$d/res")
  paquetes+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -n 1)")
}
for a in "$T"/aar/app/*.aar; do desempacar "$a" "$T/classes"; done
for a in "$T"/aar/pruebas/*.aar; do
  [ -f "$T/aar/app/$(basename "$a")" ] || desempacar "$a" "$T/test-classes"
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml \
  -I /usr/share/android-framework-res/framework-res.apk "${res[@]}" \
  --custom-package com.seldarex.reydelanochegoplayplay \
  --extra-packages "$(IFS=:; echo "${paquetes[*]}")" \
  -J "$T/generated-sources/r" -F "$T/resources.ap_"

if [ ! -f "$T/catalogo-confianza.p12" ]; then
  keytool -genkeypair -alias catalogo -keyalg RSA -keysize 2048 -validity 3650 -dname CN=catalogo.example \
    -ext SAN=dns:servidor.example,dns:catalogo.example,dns:catalogo-cine.example,dns:peliculas-app.example,dns:streaming-catalog.example \
    -storetype PKCS12 -keystore "$T/catalogo-clave.p12" -storepass catalogo -keypass catalogo
  keytool -exportcert -alias catalogo -keystore "$T/catalogo-clave.p12" -storepass catalogo -file "$T/catalogo.cer"
  keytool -importcert -noprompt -alias catalogo -file "$T/catalogo.cer" -storetype PKCS12 \
    -keystore "$T/catalogo-confianza.p12" -storepass catalogo
fi
