#!/usr/bin/env bash
# Android resource + AAR step for a plain Maven build (no Android Gradle plugin).
#
# Called by exec-maven-plugin in the generate-sources phase, after
# maven-dependency-plugin (copy-dependencies, includeTypes=aar,
# useRepositoryLayout=true) has copied every AAR dependency to
#   <build>/aars/main/<group path>/<artifact>/<version>/<artifact>-<version>.aar
#       (compile/runtime scope)
#   <build>/aars/test/...   (test/provided scope, e.g. androidx.test:monitor)
#
# It then
#   0. unzips each .aar next to itself (<...>/<artifact>-<version>/);
#   1. puts each AAR's classes.jar (and libs/*.jar) on the class path by
#      extracting it into <build>/classes (main AARs: on javac's and surefire's
#      class path) or <build>/aar-test-classes (test AARs: surefire names it in
#      additionalClasspathElements; kept out of test-classes, which surefire
#      scans for tests);
#   2. compiles the app's res/ together with every AAR's res/ using Debian's aapt
#      against Debian's framework-res.apk, writing
#        - <build>/generated-sources/r/<app package>/R.java
#        - a resource APK <build>/<apk name> that Robolectric loads (its path is
#          written into com/android/tools/test_config.properties by Maven
#          resource filtering);
#   3. writes an R class for the package of each AAR that has resources
#      (android.support.v7.appcompat.R, android.support.design.R, ...), holding
#      the symbols of that AAR's R.txt with the app's ids.
#      ANDROID_R_MODE=extra-packages makes aapt write them instead
#      (--extra-packages: every library R then holds every app symbol, ~1.5 MB
#      of source per library).
#
# Usage: android-res.sh <project basedir> <build dir> <resource apk file name>
set -euo pipefail

BASEDIR=${1:?basedir}
BUILD=${2:?build dir}
APK_NAME=${3:?resource apk name}

MANIFEST="$BASEDIR/src/main/AndroidManifest.xml"
APP_RES="$BASEDIR/src/main/res"
APP_ASSETS="$BASEDIR/src/main/assets"
FRAMEWORK_RES=${ANDROID_FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
R_MODE=${ANDROID_R_MODE:-rtxt}
GEN="$BUILD/generated-sources/r"
RTXT="$BUILD/r-txt"
AARS_MAIN="$BUILD/aars/main"
AARS_TEST="$BUILD/aars/test"

# --- 0. tools and AARs ------------------------------------------------------
need_pkgs=()
command -v aapt >/dev/null 2>&1 || need_pkgs+=(aapt)
[ -f "$FRAMEWORK_RES" ] || need_pkgs+=(android-framework-res)
command -v unzip >/dev/null 2>&1 || need_pkgs+=(unzip)
if [ ${#need_pkgs[@]} -gt 0 ]; then
  if [ "$(id -u)" = 0 ] && command -v apt-get >/dev/null 2>&1; then
    echo "[android-res] installing ${need_pkgs[*]} with apt-get" >&2
    export DEBIAN_FRONTEND=noninteractive
    apt-get install -y -q "${need_pkgs[@]}" >/dev/null 2>&1 \
      || { apt-get update -q >/dev/null && apt-get install -y -q "${need_pkgs[@]}" >/dev/null; }
  else
    echo "[android-res] missing: ${need_pkgs[*]} -- run: apt-get install -y aapt android-framework-res unzip" >&2
    exit 1
  fi
fi

unzip_aars() { # <aar root>
  local root=$1 aar dir
  [ -d "$root" ] || return 0
  while IFS= read -r aar; do
    dir=${aar%.aar}
    if [ ! -d "$dir" ] || [ "$aar" -nt "$dir" ]; then
      rm -rf "$dir"
      mkdir -p "$dir"
      # not every AAR has every entry; unzip exits 11 when a pattern matches nothing
      unzip -qqo "$aar" classes.jar 'libs/*' 'res/*' R.txt AndroidManifest.xml -d "$dir" 2>/dev/null || [ $? -eq 11 ]
    fi
  done < <(find "$root" -name '*.aar' -type f | LC_ALL=C sort)
}
unzip_aars "$AARS_MAIN"
unzip_aars "$AARS_TEST"

# --- 1. AAR classes onto the class path -----------------------------------
extract_classes() { # <aar root> <destination>
  local root=$1 dest=$2 jar
  [ -d "$root" ] || return 0
  mkdir -p "$dest"
  while IFS= read -r jar; do
    # exit 11: the jar has no META-INF/ to leave out
    unzip -qqo "$jar" -x 'META-INF/*' -d "$dest" 2>/dev/null || [ $? -eq 11 ]
  done < <(find "$root" \( -path '*/libs/*.jar' -o -name classes.jar \) -type f | LC_ALL=C sort)
}
extract_classes "$AARS_MAIN" "$BUILD/classes"
extract_classes "$AARS_TEST" "$BUILD/aar-test-classes"

# --- 2. resources -----------------------------------------------------------
# The app's res/ comes first (it wins over the libraries), then each AAR's res/.
res_args=(-S "$APP_RES")
lib_dirs=()   # AARs whose code reads <their package>.R: those with a non-empty R.txt
app_pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$MANIFEST" | head -n1)
if [ -d "$AARS_MAIN" ]; then
  while IFS= read -r aar_manifest; do
    dir=$(dirname "$aar_manifest")
    if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res" 2>/dev/null)" ]; then
      res_args+=(-S "$dir/res")
    fi
    [ -s "$dir/R.txt" ] && lib_dirs+=("$dir")
  done < <(find "$AARS_MAIN" -name AndroidManifest.xml -type f | LC_ALL=C sort)
fi

lib_pkg() { sed -n 's/.*package="\([^"]*\)".*/\1/p' "$1/AndroidManifest.xml" | head -n1; }

extra_args=()
if [ "$R_MODE" = extra-packages ] && [ ${#lib_dirs[@]} -gt 0 ]; then
  extra=$(for d in "${lib_dirs[@]}"; do lib_pkg "$d"; done | { grep -vxF "$app_pkg" || true; } | LC_ALL=C sort -u | paste -sd: -)
  extra_args=(--extra-packages "$extra")
fi

asset_args=()
[ -d "$APP_ASSETS" ] && asset_args=(-A "$APP_ASSETS")

rm -rf "$GEN" "$RTXT"
mkdir -p "$GEN" "$RTXT"
echo "[android-res] aapt package: $(( ${#res_args[@]} / 2 )) res dirs, ${#lib_dirs[@]} library R classes ($R_MODE)" >&2
aapt package -f -m \
  --auto-add-overlay \
  "${extra_args[@]}" \
  -M "$MANIFEST" \
  "${res_args[@]}" \
  "${asset_args[@]}" \
  -I "$FRAMEWORK_RES" \
  -J "$GEN" \
  --output-text-symbols "$RTXT" \
  -F "$BUILD/$APK_NAME"

[ "$R_MODE" = extra-packages ] && exit 0

# --- 3. one R class per library package -------------------------------------
# As the Android Gradle plugin does: a library's R holds just the symbols of its
# own R.txt (what its classes.jar was compiled against), with the app's ids from
# the R.txt aapt wrote. Symbols that no longer exist (an old library's R.txt
# names resources of an older appcompat) are left out.
declare -A pkg_rtxt=()
for dir in "${lib_dirs[@]}"; do
  pkg=$(lib_pkg "$dir")
  [ -n "$pkg" ] && [ "$pkg" != "$app_pkg" ] || continue
  # two AARs may share a package (support-vector-drawable, animated-vector-drawable)
  if [ -n "${pkg_rtxt[$pkg]:-}" ]; then
    cat "$dir/R.txt" >> "${pkg_rtxt[$pkg]}"
  else
    pkg_rtxt[$pkg]="$RTXT/$pkg.R.txt"
    cp "$dir/R.txt" "${pkg_rtxt[$pkg]}"
  fi
done
for pkg in "${!pkg_rtxt[@]}"; do
  out="$GEN/${pkg//.//}/R.java"
  mkdir -p "$(dirname "$out")"
  awk -v pkg="$pkg" '
    FNR == NR { k = $2 " " $3; v = $0; sub(/^[^ ]+ [^ ]+ [^ ]+ /, "", v); app[k] = v; next }
    {
      k = $2 " " $3
      if (k in seen) next
      seen[k] = 1
      if (!(k in app)) { missing++; next }
      if (!($2 in body)) order[++n] = $2
      body[$2] = body[$2] "    public static final " $1 " " $3 " = " app[k] ";\n"
    }
    END {
      printf "/* Generated by tools/android-res.sh from R.txt files. Do not edit. */\n"
      printf "package %s;\n\npublic final class R {\n", pkg
      for (i = 1; i <= n; i++) printf "  public static final class %s {\n%s  }\n", order[i], body[order[i]]
      printf "}\n"
      if (missing) printf "[android-res] %s: %d symbols of its R.txt are not in the app, left out\n", pkg, missing > "/dev/stderr"
    }' "$RTXT/R.txt" "${pkg_rtxt[$pkg]}" > "$out"
done
