#!/bin/bash
# Does for Maven what the Android build would: puts the AARs' classes on the class path, copies
# src/main/java less the files in excluded-sources.txt (and stubs/java) to target/src, and runs
# Debian's aapt to make the R classes (the app's and each library's package) and the resource
# package that Robolectric loads (named in com/android/tools/test_config.properties).
set -euo pipefail
cd "$(dirname "$0")/.."
T=target
FW=/usr/share/android-framework-res/framework-res.apk

# Sources less the excluded ones
rm -rf "$T/src" && mkdir -p "$T/src"
(cd src/main/java && find . -type f \( -name '*.kt' -o -name '*.java' \) | sed 's|^\./||' | sort) > "$T/all-sources"
{ grep -v '^#' "${EXCLUDED_SOURCES:-excluded-sources.txt}" | sed 's|^src/main/java/||' | grep -v '^ *$' || true; } | sort > "$T/excluded-sources"
comm -23 "$T/all-sources" "$T/excluded-sources" > "$T/built-sources"
tar -C src/main/java -cf - -T "$T/built-sources" | tar -C "$T/src" -xf -
# Stand-ins for outside code that no registry serves compile with the app (README, Stand-ins)
if [ -d stubs/java ]; then cp -r stubs/java/. "$T/src/"; fi

# AARs: classes onto the class path, resources unpacked
rm -rf "$T/classes" && mkdir -p "$T/classes"
RES=() PKGS=()
for aar in "$T"/aar/*.aar; do
  d="$T/aar/$(basename "$aar" .aar)"
  if [ ! -d "$d" ]; then
    mkdir -p "$d" && unzip -q -o "$aar" -d "$d"
    # aapt v1 knows neither android:lStar (newer than its framework) nor <id> tags
    { grep -rlE 'android:lStar|<id ' "$d/res" 2>/dev/null || true; } | xargs -r sed -i \
      -e '/<attr name="android:lStar"/d' -e 's/android:lStar="[^"]*"//' -e 's/<id name="\([^"]*\)"[^/]*\/>/<item type="id" name="\1"\/>/'
  fi
  for jar in "$d"/classes.jar "$d"/libs/*.jar; do
    if [ -f "$jar" ]; then
      unzip -qq -o "$jar" -d "$T/classes" -x 'META-INF/MANIFEST.MF' 'module-info.class' 'META-INF/versions/*' 2>/dev/null || true
    fi
  done
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
    RES+=(-S "$d/res")
    PKGS+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
  fi
done

# R classes and the resource package
EXTRA=$(printf '%s\n' "${PKGS[@]}" au.com.velsarex.ares.tv.R_PACKAGES $(cat tools/r-packages.txt 2>/dev/null) \
  | grep -v R_PACKAGES | sort -u | paste -sd:)
ASSETS=()
[ -d src/main/assets ] && ASSETS=(-A src/main/assets)
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${RES[@]}" \
  "${ASSETS[@]}" -I "$FW" -J "$T/src" --extra-packages "$EXTRA" -F "$T/resources.ap_"

mkdir -p "$T/classes/com/android/tools"
cat > "$T/classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/$T/resources.ap_
android_custom_package=au.com.velsarex.ares.tv
PROPS
