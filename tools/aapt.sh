#!/bin/bash
# Links src/main/res with the res/ of every unpacked AAR (target/aar/*/) using aapt2 (Debian's, package
# "aapt"; Debian's aapt v1 rejects current AndroidX res). Writes into target/generated-sources/r:
#   - R.java (final ids) for the app package and for each package in $3 (other app modules);
#   - for each AAR's package, an R.java (non-final, like AGP) holding only the symbols in that AAR's R.txt,
#     with the app's ids;
# and target/resources.ap_ (resources.arsc + compiled res + binary manifest + assets) for Robolectric.
# Usage: aapt.sh BASEDIR FRAMEWORK_APK [EXTRA_PACKAGES colon-separated]
# The manifest's package is the application id; R is written for the code's package, $APPPKG.   (env AAPT2 = other aapt2 binary)
set -euo pipefail
BASE=$1; FRAMEWORK=$2; EXTRA=${3:-}; APPPKG=com.belvirex.qiaoanzhilian
T=$BASE/target; AAR=$T/aar; FLAT=$T/aapt2; GEN=$T/generated-sources/r; APK=$T/resources.ap_
MANIFEST=$BASE/src/main/AndroidManifest.xml; APPRES=$BASE/src/main/res; ASSETS_DIR=$BASE/src/main/assets
AAPT2=${AAPT2:-aapt2}
command -v "$AAPT2" >/dev/null || { echo "aapt2 missing: apt-get install -y aapt android-framework-res" >&2; exit 1; }
[ -f "$FRAMEWORK" ] || { echo "framework apk missing: $FRAMEWORK" >&2; exit 1; }

# nothing changed since the last link: done
if [ -f "$APK" ] && [ -d "$GEN" ] && [ -z "$(find "$MANIFEST" "$APPRES" "$AAR" "$0" $( [ -d "$ASSETS_DIR" ] && echo "$ASSETS_DIR") -newer "$APK" -print -quit 2>/dev/null)" ]; then
  echo "aapt2: up to date"; exit 0
fi
mkdir -p "$FLAT"

LIBS=(); LIBPKG=()
# each unpacked AAR is a folder target/aar/<group>.<artifact>-<version>/ with its AndroidManifest.xml
for m in $(find "$AAR" -mindepth 2 -maxdepth 2 -name AndroidManifest.xml | sort); do
  d=$(dirname "$m"); n=$(basename "$d")
  p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$m" | head -1)
  [ -n "$p" ] && [ -s "$d/R.txt" ] && LIBPKG+=("$p=$d/R.txt")
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
    z=$FLAT/$n.zip
    [ -f "$z" ] || "$AAPT2" compile --dir "$d/res" -o "$z"   # compiled once per AAR version
    LIBS+=(-R "$z")
  fi
done

APP=()
if [ -d "$APPRES" ]; then
  rm -f "$FLAT/app.zip"; "$AAPT2" compile --dir "$APPRES" -o "$FLAT/app.zip"; APP=(-R "$FLAT/app.zip")
fi
ASSETS=(); [ -d "$ASSETS_DIR" ] && ASSETS=(-A "$ASSETS_DIR")
XP=(); [ -n "$EXTRA" ] && XP=(--extra-packages "$EXTRA")

rm -rf "$GEN"; mkdir -p "$GEN"
# Every AAR's res is an overlay: same-name declare-styleables are merged, for other same-name resources
# the later one wins (order is by name: com.google.android.material after androidx.*); app res last.
"$AAPT2" link -o "$APK" -I "$FRAMEWORK" --manifest "$MANIFEST" --java "$GEN" --custom-package "$APPPKG" "${XP[@]}" \
  --output-text-symbols "$T/R.txt" --auto-add-overlay --no-version-vectors "${ASSETS[@]}" \
  "${LIBS[@]}" "${APP[@]}"

# One R per AAR package: only the symbols its own R.txt lists, ids from the linked app (as AGP does).
for e in "${LIBPKG[@]}"; do
  pkg=${e%%=*}; rtxt=${e#*=}; out=$GEN/${pkg//.//}/R.java
  [ -f "$out" ] && continue   # same package twice (or the app's own)
  mkdir -p "$(dirname "$out")"
  awk -v pkg="$pkg" '
    FNR == NR { k = $2 " " $3; v = $0; sub(/^[^ ]+ [^ ]+ [^ ]+ /, "", v); val[k] = v; jt[k] = $1; next }
    { k = $2 " " $3; if (!(k in val) || seen[k]++) next
      if (!($2 in cls)) { cls[$2] = ""; order[++n] = $2 }
      cls[$2] = cls[$2] "    public static " jt[k] " " $3 " = " val[k] ";\n" }
    END { print "package " pkg ";\n\npublic final class R {\n  private R() {}"
          for (i = 1; i <= n; i++) printf "  public static final class %s {\n    private %s() {}\n%s  }\n", order[i], order[i], cls[order[i]]
          print "}" }' "$T/R.txt" "$rtxt" > "$out"
done
echo "aapt2: linked $(( ${#LIBS[@]} / 2 )) AAR res sets + app res -> $APK; R for app + ${EXTRA:-no extra packages} + ${#LIBPKG[@]} AAR packages"
