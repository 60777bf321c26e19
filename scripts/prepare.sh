#!/usr/bin/env bash
# Build step (run by Maven at generate-sources): unpacks the AAR and apklib dependencies,
# links the sources that compile (all of src/main/java but excluded-sources.txt) into
# target/included-src, runs Debian's aapt to make R, and writes Robolectric's config.
set -euo pipefail
cd "$(dirname "$0")/.."
root=$PWD
T=$root/target
FW=/usr/share/android-framework-res/framework-res.apk
mkdir -p "$T"; exec 9>"$T/.prepare.lock"; flock 9
mkdir -p "$T/aar" "$T/libclasses" "$T/classes" "$T/test-classes/com/android/tools" \
         "$T/generated-sources/apklib"

unpack() { # $1 archive, $2 folder
  [ -d "$2" ] && return 0
  mkdir -p "$2.tmp" && (cd "$2.tmp" && jar xf "$1") && mv "$2.tmp" "$2"
  for j in "$2"/classes.jar "$2"/libs/*.jar; do
    [ -f "$j" ] && (cd "$T/libclasses" && jar xf "$j")
  done
  return 0
}
for f in "$T"/aars/*.aar "$T"/aars/*.apklib; do
  [ -f "$f" ] || continue
  n=$(basename "$f"); unpack "$f" "$T/aar/${n%.*}"
done
rm -rf "$T/libclasses/META-INF"
cp -r "$T/libclasses/." "$T/classes/"
# AARs only the tests need (androidx.test monitor, espresso idling resource)
for f in "$T"/aars-test/*.aar; do
  n=$(basename "$f"); [ -f "$T/aars/$n" ] && continue
  d="$T/aar-test/${n%.*}"; mkdir -p "$d"; (cd "$d" && jar xf "$f")
  [ -f "$d/classes.jar" ] && (cd "$T/test-classes" && jar xf "$d/classes.jar")
done

# apklib sources
for d in "$T"/aar/*; do
  [ -d "$d/src" ] && cp -r "$d/src/." "$T/generated-sources/apklib/"
done

# the app's sources that are in the build
rm -rf "$T/included-src"; mkdir -p "$T/included-src"
comm -23 <(cd src/main/java && find . -name '*.java' | sed 's|^\./||' | sort) \
         <(sed -e 's/#.*//' -e 's/[[:space:]]*$//' -e '/^$/d' excluded-sources.txt | sort) |
while read -r p; do
  mkdir -p "$T/included-src/$(dirname "$p")"
  ln -s "$root/src/main/java/$p" "$T/included-src/$p"
done

# resources: the app first, then design, recyclerview-v7, appcompat-v7, then the rest
res=(-S src/main/res); pkgs=()
for n in com.android.support.design com.android.support.recyclerview-v7 com.android.support.appcompat-v7; do
  [ -d "$T/aar/$n/res" ] && res+=(-S "$T/aar/$n/res")
done
for d in "$T"/aar/*; do
  n=$(basename "$d")
  case $n in com.android.support.design|com.android.support.recyclerview-v7|com.android.support.appcompat-v7) ;;
    *) [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ] && res+=(-S "$d/res") ;; esac
  if [ -f "$d/AndroidManifest.xml" ]; then
    p=$(grep -o 'package="[^"]*"' "$d/AndroidManifest.xml" | head -1 | cut -d'"' -f2)
    [ -n "$p" ] && pkgs+=("$p")
  fi
done
rm -rf "$T/generated-sources/r"; mkdir -p "$T/generated-sources/r"
aapt package -f --auto-add-overlay -M src/main/AndroidManifest.xml "${res[@]}" -I "$FW" \
  -m -J "$T/generated-sources/r" --custom-package com.soltedex.reader \
  --extra-packages "$(IFS=:; echo "${pkgs[*]}")" -F "$T/resources.ap_"

cat > "$T/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$root/src/main/AndroidManifest.xml
android_resource_apk=$T/resources.ap_
android_custom_package=com.soltedex.reader
PROPS
