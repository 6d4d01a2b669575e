#!/usr/bin/env bash
# The Android build steps Maven can't do by itself (no Android SDK, no Gradle). Run by
# exec-maven-plugin in generate-sources, after maven-dependency-plugin:build-classpath has written
# the paths of the AAR dependencies to <build>/aars/main.classpath and <build>/aars/test.classpath:
#  1. unpacks each AAR to <build>/aars/{main,test}/<name>/ and its classes.jar (and libs/*.jar)
#     into target/classes (main AARs) or target/test-classes (test-only AARs, androidx.test:monitor);
#  2. links the app's res/ (and assets/) with every AAR's res/ using Debian's aapt (v1) against
#     the framework resources ($ANDROID_FRAMEWORK_RES), writing the app's R.java and a resources
#     APK, <build>/android/resources.ap_, that Robolectric loads (test_config.properties);
#  3. writes one R.java per AAR package with that AAR's symbols (its R.txt) at the linked IDs.
# Usage: android-resources.sh <project.basedir> <project.build.directory> [path of the jar tool]
set -euo pipefail

BASE=$1
OUT=$2
JAR=${3:-jar}
FRAMEWORK_RES=${ANDROID_FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
AAPT=${AAPT:-aapt}
AARS=$OUT/aars
GEN=$OUT/generated-sources/aapt
APK=$OUT/android/resources.ap_
STAMP=$OUT/android/inputs.txt
log() { echo "[android-resources] $*" >&2; }
# unzip is much faster than one JVM per archive; the JDK's jar tool is the fallback.
extract() { if command -v unzip >/dev/null 2>&1; then unzip -qo "$1" -d "$2"; else (cd "$2" && "$JAR" xf "$1"); fi; }
entries() { if command -v unzip >/dev/null 2>&1; then unzip -Z1 "$1"; else "$JAR" tf "$1"; fi; }

# 0. Tools: Debian's aapt, and framework-res (Android 10, API 29) unless told to use another.
if ! command -v "$AAPT" >/dev/null 2>&1 || [ ! -e "$FRAMEWORK_RES" ]; then
  if [ "$(id -u)" = 0 ] && command -v apt-get >/dev/null 2>&1; then
    log "installing aapt and android-framework-res with apt-get"
    export DEBIAN_FRONTEND=noninteractive
    apt-get install -y -qq aapt android-framework-res >/dev/null 2>&1 \
      || { apt-get update -qq >/dev/null && apt-get install -y -qq aapt android-framework-res >/dev/null; }
  fi
  if ! command -v "$AAPT" >/dev/null 2>&1 || [ ! -e "$FRAMEWORK_RES" ]; then
    log "need aapt and $FRAMEWORK_RES: apt-get install aapt android-framework-res (as root)"
    exit 1
  fi
fi

# 1. AARs, in Maven's dependency order (dependents before their dependencies).
lib_dirs=()
for kind in main test; do
  dest=$OUT/classes; [ "$kind" = test ] && dest=$OUT/test-classes
  mkdir -p "$dest" "$AARS/$kind"
  aars=()
  if [ -s "$AARS/$kind.classpath" ]; then
    IFS=: read -r -a aars < "$AARS/$kind.classpath" || true   # (the file has no final newline)
  fi
  names=" "
  for aar in "${aars[@]}"; do
    # folder name: <last group segment>_<artifactId>-<version>, e.g. appcompat_appcompat-1.3.1
    names+="$(basename "$(dirname "$(dirname "$(dirname "$aar")")")")_$(basename "$aar" .aar) "
  done
  # An AAR no longer depended on (version bump, removed dependency): take its classes back out.
  for dir in "$AARS/$kind"/*/; do
    [ -d "$dir" ] || continue
    case "$names" in *" $(basename "$dir") "*) continue ;; esac
    [ -f "$dir/.classes" ] && (cd "$dest" && grep -v '/$' "$dir/.classes" | xargs -r rm -f)
    rm -rf "$dir"
    log "dropped $(basename "$dir")"
  done
  for aar in "${aars[@]}"; do
    dir=$AARS/$kind/$(basename "$(dirname "$(dirname "$(dirname "$aar")")")")_$(basename "$aar" .aar)
    if [ ! -f "$dir/.done" ]; then
      rm -rf "$dir" && mkdir -p "$dir"
      extract "$aar" "$dir"
      : > "$dir/.classes"
      for j in "$dir"/classes.jar "$dir"/libs/*.jar; do
        [ -f "$j" ] || continue
        extract "$j" "$dest"
        entries "$j" >> "$dir/.classes"
      done
      rm -f "$dest/META-INF/MANIFEST.MF"
      # AARs are built with aapt2, whose values files may say <id name="x"/>;
      # aapt v1 fails on that ("Found tag id where item is expected"): write <item type="id">.
      if [ -d "$dir/res" ]; then
        find "$dir/res" -path '*/values*/*.xml' -type f -exec \
          sed -i -E 's#<id( +)name="([^"]*)"( *)/>#<item type="id" name="\2"/>#g' {} +
      fi
      # aapt2 also takes a layout's forward reference "@id/x" to an id declared further down; aapt v1
      # wants "@+id/x" there (it declares the id, as the later android:id="@+id/x" does).
      if [ -d "$dir/res" ]; then
        find "$dir/res" -path '*/layout*/*.xml' -type f -exec sed -i -E 's#"@id/#"@+id/#g' {} +
      fi
      touch "$dir/.done"
    fi
    lib_dirs+=("$dir")
  done
done

# 2. Link resources, unless nothing changed since the last link (keeps R.java, so kotlinc and
#    javac have nothing new to compile).
inputs=$(printf '%s\n' "$FRAMEWORK_RES" "${lib_dirs[@]}"; cksum < "$0")
if [ -f "$APK" ] && [ -f "$STAMP" ] && [ "$inputs" = "$(cat "$STAMP")" ] \
   && [ -z "$(find "$BASE/src/main/AndroidManifest.xml" "$BASE/src/main/res" "$BASE/src/main/assets" \
              -newer "$APK" 2>/dev/null | head -n 1)" ]; then
  log "resources up to date"
  exit 0
fi

res_args=()
[ -d "$BASE/src/main/res" ] && res_args+=(-S "$BASE/src/main/res")
lib_rtxt=()   # package=path/to/R.txt
for dir in "${lib_dirs[@]}"; do
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
    res_args+=(-S "$dir/res")
  fi
  # An R class is needed only for libraries that declare resources (non-empty R.txt).
  pkg=$(tr '\n' ' ' < "$dir/AndroidManifest.xml" | sed -n 's/.*<manifest[^>]*package="\([^"]*\)".*/\1/p')
  if [ -n "$pkg" ] && [ -s "$dir/R.txt" ]; then
    lib_rtxt+=("$pkg=$dir/R.txt")
  fi
done
assets=()
[ -d "$BASE/src/main/assets" ] && assets=(-A "$BASE/src/main/assets")

rm -rf "$GEN" "$STAMP" && mkdir -p "$GEN" "$(dirname "$APK")"
# -S order is precedence, first match wins: the app's res, then the AARs' in dependency order;
# --auto-add-overlay lets the later -S folders add resources the earlier ones don't have.
# --extra-packages: code of the tree names R under two more packages (the BaiJiaYun live UI's
# com.baijiayun.liveuibase.R in the roll-call dialog, org.brtc.R in the course adapters); each gets
# a copy of the app's R.
"$AAPT" package -f -m --auto-add-overlay \
  --extra-packages com.baijiayun.liveuibase:org.brtc \
  -M "$BASE/src/main/AndroidManifest.xml" \
  "${res_args[@]}" "${assets[@]}" \
  -I "$FRAMEWORK_RES" \
  -J "$GEN" \
  --output-text-symbols "$(dirname "$APK")" \
  -F "$APK"

# 3. One R class per library package, holding only the library's own symbols (its R.txt) with the
#    IDs the app was just linked with, as AGP does. (aapt's --extra-packages would copy the app's
#    whole R, ~10k lines, into every package: slow for javac and kotlinc.)
APP_RTXT=$(dirname "$APK")/R.txt
for pr in "${lib_rtxt[@]}"; do
  pkg=${pr%%=*}; rtxt=${pr#*=}
  dest="$GEN/${pkg//.//}"
  [ -f "$dest/R.java" ] && continue   # two AARs with one package: the first one's R
  mkdir -p "$dest"
  awk -v pkg="$pkg" '
    FNR == NR { k = $2 " " $3; app[k] = $0; next }
    { k = $2 " " $3
      if (!(k in app)) { missing++; next }
      if (k in seen) next
      seen[k] = 1
      if (!($2 in types)) { types[$2] = 1; order[++n] = $2 }
      split(app[k], f, " ")
      v = app[k]; sub(/^[^ ]+ [^ ]+ [^ ]+ /, "", v)
      if (f[1] == "int[]") { gsub(/[{}]/, "", v); body[$2] = body[$2] "    public static final int[] " $3 " = {" v "};\n" }
      else body[$2] = body[$2] "    public static final int " $3 " = " v ";\n"
    }
    END {
      printf "/* Generated from R.txt by android-resources.sh. */\npackage %s;\n\npublic final class R {\n", pkg
      for (i = 1; i <= n; i++) printf "  public static final class %s {\n%s  }\n", order[i], body[order[i]]
      print "}"
      if (missing) printf "[android-resources] %s: %d symbols of its R.txt are not in the app R.txt\n", pkg, missing > "/dev/stderr"
    }' "$APP_RTXT" "$rtxt" > "$dest/R.java"
done
echo "$inputs" > "$STAMP"
log "linked $(( ${#res_args[@]} / 2 )) res folders (app + AARs); R classes for the app and ${#lib_rtxt[@]} AAR packages"
