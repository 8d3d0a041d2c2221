#!/usr/bin/env bash
# The Android part of the build, run by exec-maven-plugin in generate-sources (after
# maven-dependency-plugin:build-classpath has listed the AARs):
#  1. unpack every AAR into target/aar/<last group segment>/<artifact>-<version>/;
#  2. extract their classes.jar and libs/*.jar into target/classes (compile/runtime AARs: on kotlinc's,
#     javac's and surefire's class path) or target/test-classes (test-only AARs, e.g. androidx.test:monitor);
#  3. run Debian's aapt (v1) once, linked against Debian's framework-res.apk (API 29), over the app's res/
#     and assets/ and every AAR's res/ and assets/, producing with the same ids:
#       target/generated-sources/aapt/**/R.java  com.garnolio.fj.R + an R for each AAR package with an R.txt
#       target/resources.ap_                     the resource table Robolectric loads (android_resource_apk)
set -euo pipefail

BASE=$1          # ${project.basedir}
TARGET=$2        # ${project.build.directory}
FRAMEWORK=$3     # framework-res.apk
JAVA_HOME_=$4    # ${java.home} (fallback unzipper: jar)

CLASSES="$TARGET/classes"
TEST_CLASSES="$TARGET/test-classes"
AARS="$TARGET/aar"
GEN="$TARGET/generated-sources/aapt"
APK="$TARGET/resources.ap_"

command -v aapt >/dev/null || { echo "android.sh: aapt not found: apt-get install -y aapt android-framework-res" >&2; exit 1; }
[ -f "$FRAMEWORK" ] || { echo "android.sh: $FRAMEWORK not found: apt-get install -y android-framework-res" >&2; exit 1; }

# unzip (Debian package unzip) when there, else the JDK's jar
if command -v unzip >/dev/null && [ -z "${ANDROID_SH_NO_UNZIP:-}" ]; then HAVE_UNZIP=true; else HAVE_UNZIP=false; fi

# extract ZIP DEST
extract() {
  local zip=$1 dest=$2
  mkdir -p "$dest"
  if [ "$HAVE_UNZIP" = true ]; then
    unzip -qo -d "$dest" "$zip"
  else
    (cd "$dest" && "$JAVA_HOME_/bin/jar" xf "$zip")
  fi
}

# list_zip ZIP: entry names
list_zip() {
  if [ "$HAVE_UNZIP" = true ]; then unzip -Z1 "$1"; else "$JAVA_HOME_/bin/jar" tf "$1"; fi
}

# aar_dir ~/.m2/repository/<group path>/<artifact>/<version>/<artifact>-<version>.aar
#   -> target/aar/<last group segment>/<artifact>-<version>
aar_dir() {
  local g
  g=$(basename "$(dirname "$(dirname "$(dirname "$1")")")")
  echo "$AARS/$g/$(basename "$1" .aar)"
}

# aapt2-only spellings in AAR values that aapt v1 rejects; both rewrites keep the meaning:
#  - <id name="x"/>                          -> <item type="id" name="x"/>   (lifecycle 2.6, savedstate 1.2)
#  - <attr name="android:x" format="..."/>   -> <attr name="android:x"/>     (constraintlayout 2.1: aapt v1 reads
#    a format on a framework attr inside a declare-styleable as a second definition of it)
sanitize_res() {
  local f
  find "$1" -path '*/values*/*.xml' -type f | while read -r f; do
    sed -i -E \
      -e 's#<id name="([^"]*)"[[:space:]]*/>#<item type="id" name="\1"/>#g' \
      -e 's#<id name="([^"]*)"[[:space:]]*>[[:space:]]*</id>#<item type="id" name="\1"/>#g' \
      -e '/<attr [^>]*name="android:/ s# format="[^"]*"##' \
      "$f"
  done
}

# build-classpath writes one line, ':'-separated, without a final newline
read_list() { if [ -s "$1" ]; then { tr ':' '\n' < "$1"; echo; } | sed '/^$/d'; fi; }

# unpack_aar AAR CLASSDIR: unpack the AAR, extract its classes into CLASSDIR, print its directory
unpack_aar() {
  local dir lib
  dir=$(aar_dir "$1")
  rm -rf "$dir"
  extract "$1" "$dir"
  if [ -f "$dir/classes.jar" ]; then extract "$dir/classes.jar" "$2"; fi
  for lib in "$dir"/libs/*.jar; do
    if [ -f "$lib" ]; then extract "$lib" "$2"; fi
  done
  echo "$dir"
}

# Start from empty class and AAR folders, so that nothing of an earlier dependency set survives a version
# change (kotlinc and javac write target/classes again right after this).
rm -rf "$CLASSES" "$TEST_CLASSES"
find "$AARS" -mindepth 1 -maxdepth 1 -type d -exec rm -rf {} +
mkdir -p "$CLASSES" "$TEST_CLASSES"

# aapt v1: with several -S the first is the base and the others overlays; the first match wins.
# So the app's res/ comes first, then the AARs in Maven's resolution order.
res_args=(-S "$BASE/src/main/res")
assets=()
if [ -d "$BASE/src/main/assets" ]; then assets=(-A "$BASE/src/main/assets"); fi
packages=()
while read -r aar; do
  dir=$(unpack_aar "$aar" "$CLASSES")
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then sanitize_res "$dir/res"; res_args+=(-S "$dir/res"); fi
  if [ -d "$dir/assets" ]; then assets+=(-A "$dir/assets"); fi
  # a library reads its own R class at run time when its R.txt is not empty: generate that R too
  if [ -s "$dir/R.txt" ] && [ -f "$dir/AndroidManifest.xml" ]; then
    pkg=$({ grep -o 'package="[^"]*"' "$dir/AndroidManifest.xml" || true; } | head -n1 | cut -d'"' -f2)
    if [ -n "$pkg" ]; then packages+=("$pkg"); fi
  fi
done < <(read_list "$AARS/main.list")

# Two AARs with the same class (e.g. androidx.tracing:tracing 1.x next to tracing-android 2.x: Maven keeps
# both, they are different artifacts) would overwrite each other in target/classes: stop instead.
dups=$(while read -r aar; do
         jar="$(aar_dir "$aar")/classes.jar"
         if [ -f "$jar" ]; then { list_zip "$jar" || true; } | { grep '\.class$' || true; } | sed "s|\$| $(basename "$aar")|"; fi
       done < <(read_list "$AARS/main.list") | sort | awk '$1 == prev { print prevline; print } { prev = $1; prevline = $0 }' | sort -u)
if [ -n "$dups" ]; then
  echo "android.sh: the same class comes from several AARs (pin or exclude one of them):" >&2
  echo "$dups" | head -20 >&2
  exit 1
fi

while read -r aar; do
  unpack_aar "$aar" "$TEST_CLASSES" >/dev/null
done < <(read_list "$AARS/test.list")

extra=()
if [ ${#packages[@]} -gt 0 ]; then
  extra=(--extra-packages "$(printf '%s\n' "${packages[@]}" | sort -u | paste -sd: -)")
fi
rm -rf "$GEN" "$APK"
mkdir -p "$GEN"
echo "android.sh: aapt: $(( ${#res_args[@]} / 2 )) res dirs, $(( ${#assets[@]} / 2 )) assets dirs, R for the app and ${extra[1]:-none}"
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M "$BASE/src/main/AndroidManifest.xml" \
  -I "$FRAMEWORK" \
  "${res_args[@]}" "${assets[@]}" "${extra[@]}" \
  -J "$GEN" -F "$APK"

