#!/usr/bin/env bash
# Maven runs this in generate-sources: it unpacks the AARs that copy-dependencies put in target/aar
# (their classes into target/classes, their res/ for aapt) and links the app's res/ with them through
# Debian's aapt into target/aapt/resources.ap_ and the libraries' R classes. Installs aapt if missing.
set -euo pipefail
cd "$(dirname "$0")/.."
fw=/usr/share/android-framework-res/framework-res.apk
if ! command -v aapt >/dev/null || ! command -v unzip >/dev/null || [ ! -f $fw ]; then
  apt-get update -q && apt-get install -y -q aapt android-framework-res unzip
fi
t=target; res=(); pkgs=()
rm -rf $t/aar-x $t/generated-sources/aapt; mkdir -p $t/aar-x $t/classes $t/aapt $t/generated-sources/aapt
for aar in $t/aar/*.aar; do
  d=$t/aar-x/$(basename "$aar" .aar)
  unzip -qo "$aar" -d "$d"
  [ ! -f "$d/classes.jar" ] || unzip -qo "$d/classes.jar" -d $t/classes
  pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
  if [ -d "$d/res" ]; then
    # aapt1 reads neither <id name=...> nor "@id/..." that a library's own layout defines.
    find "$d/res" -name '*.xml' -exec sed -i -e 's/<id name=/<item type="id" name=/g' -e 's/"@id\//"@+id\//g' {} +
    res+=(-S "$d/res")
  fi
done
aapt package -f -m --auto-add-overlay --no-version-vectors -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
  -I $fw --extra-packages "$(IFS=:; echo "${pkgs[*]}")" -J $t/generated-sources/aapt -F $t/aapt/resources.ap_
# The committed R classes are the ones the code compiles against.
rm $t/generated-sources/aapt/com/melnotia/igcommunity/R.java $t/generated-sources/aapt/androidx/cardview/R.java
