#!/usr/bin/env bash
# Unpacks AARs, puts their classes on the class path, links all resources with
# Debian's aapt (v1) and writes Robolectric's test_config.properties.
# usage: aar-prep.sh <basedir> <build dir> <framework-res.apk> <main AARs, ':'-separated> [<test AARs, ':'-separated>]
set -euo pipefail
base=$1 build=$2 fw=$3 main=$4 test=${5:-}
aars=$build/aars gen=$build/generated-sources/r
rm -rf "$aars" "$gen"
mkdir -p "$aars" "$gen" "$build/classes" "$build/test-classes/com/android/tools" "$build/assets"

x() { # x <zip> <dest dir>: extract with unzip if installed, else with the JDK's jar tool
  if command -v unzip >/dev/null; then unzip -qo "$1" -d "$2"
  else mkdir -p "$2" && (cd "$2" && jar xf "$1"); fi
}

S=() P=()
unpack() { # unpack <aar> <classes dir> <link resources: yes|no>
  local d=$aars/$(basename "$1" .aar) j
  x "$1" "$d"
  for j in "$d"/classes.jar "$d"/libs/*.jar; do [ -f "$j" ] && x "$j" "$2"; done
  if [ "$3" = yes ] && [ -d "$d/res" ]; then
    S+=(-S "$d/res")
    P+=("$(tr '\n' ' ' < "$d/AndroidManifest.xml" | sed -n 's/.*<manifest[^>]*package="\([^"]*\)".*/\1/p')")
  fi
}
IFS=: read -ra M <<< "$main"; for a in "${M[@]}"; do unpack "$a" "$build/classes" yes; done
IFS=: read -ra T <<< "$test"; for a in "${T[@]}"; do unpack "$a" "$build/test-classes" no; done

pkgs=$(IFS=:; echo "${P[*]}")
echo "aapt: ${#P[@]} library packages: $pkgs"
aapt package -f -m --auto-add-overlay \
  -M "$base/src/main/AndroidManifest.xml" -S "$base/src/main/res" "${S[@]}" \
  -I "$fw" -J "$gen" -F "$build/resources.ap_" --extra-packages "$pkgs"

cat > "$build/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_resource_apk=$build/resources.ap_
android_merged_assets=$build/assets
android_custom_package=com.seltelin.gamebooster
PROPS
