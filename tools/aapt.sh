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
if [ -f "$APK" ] && [ -d "$GEN" ] && [ -z "$(find "$MANIFEST" "$APPRES" "$BASE/tools/stable-ids.txt" "$AAR" "$0" $( [ -d "$ASSETS_DIR" ] && echo "$ASSETS_DIR") -newer "$APK" -print -quit 2>/dev/null)" ]; then
  echo "aapt2: up to date"; exit 0
fi
mkdir -p "$FLAT"

# Framework attributes newer than the API 29 framework-res.apk that AARs' res name (core 1.7+: android:lStar,
# API 31): aapt2 cannot link a reference to them. Such an AAR's res are compiled from a copy without the
# declare-styleable entries <attr name="android:ATTR"/> (no other kind of reference is dropped: any other one
# still fails the link). Each dropped entry is listed in $NEWREFS ("AAR-R.txt STYLEABLE ATTR") and, after the
# link, put back into R.txt with the attribute's framework id (0x0101xxxx, from the AAR's own R.txt) at its
# place in id order, so that the AAR's R keeps the field its code reads (androidx.core's
# ColorStateListInflaterCompat reads R.styleable.ColorStateListItem_android_lStar on SDK 31+) and the
# styleable array is the one AGP makes with a newer compile SDK: the running framework (Robolectric's SDK 35)
# knows the attribute, so obtainAttributes fills it in.
NEWATTRS="lStar"
NEWREFS=$T/aapt2-newattrs.txt; : > "$NEWREFS"
LIBS=(); LIBPKG=()
# each unpacked AAR is a folder target/aar/<group>.<artifact>-<version>/ with its AndroidManifest.xml
for m in $(find "$AAR" -mindepth 2 -maxdepth 2 -name AndroidManifest.xml | sort); do
  d=$(dirname "$m"); n=$(basename "$d")
  p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$m" | head -1)
  [ -n "$p" ] && [ -s "$d/R.txt" ] && LIBPKG+=("$p=$d/R.txt")
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
    res=$d/res; z=$FLAT/$n.zip
    newer=$(grep -rlE "android:($(echo $NEWATTRS | tr ' ' '|'))\b" "$res" --include='*.xml' || true)
    if [ -n "$newer" ]; then
      res=$T/aapt2-res/$n; z=$FLAT/$n-api29.zip
      rm -rf "$res"; mkdir -p "$res"; cp -r "$d/res/." "$res/"
      for f in $newer; do
        g=$res/${f#"$d/res/"}
        awk -v attrs=" $NEWATTRS " -v rtxt="$d/R.txt" -v refs="$NEWREFS" '
          /<declare-styleable / { st = $0; sub(/.*name="/, "", st); sub(/".*/, "", st) }
          /<\/declare-styleable>/ { st = "" }
          st != "" && match($0, /<attr name="android:[A-Za-z_]+" *\/>/) {
            a = substr($0, RSTART + 20); sub(/".*/, "", a)
            if (index(attrs, " " a " ")) { print rtxt, st, a >> refs; next } }
          { print }' "$f" > "$g"
      done
      rm -f "$z"
    fi
    [ -f "$z" ] || "$AAPT2" compile --dir "$res" -o "$z"   # compiled once per AAR version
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
  --output-text-symbols "$T/R.txt" --stable-ids "$BASE/tools/stable-ids.txt" --auto-add-overlay --no-version-vectors "${ASSETS[@]}" \
  "${LIBS[@]}" "${APP[@]}"

# The dropped declare-styleable entries go back into R.txt (see NEWATTRS above).
if [ -s "$NEWREFS" ]; then
  awk '
    function num(h,   i, c, v) { h = tolower(h); sub(/^0x/, "", h); v = 0
      for (i = 1; i <= length(h); i++) { c = index("0123456789abcdef", substr(h, i, 1)); v = v * 16 + c - 1 }
      return v }
    function items(line, arr,   s) { s = line; sub(/.*\{ */, "", s); sub(/ *\}.*/, "", s); return split(s, arr, / *, */) }
    FILENAME == ARGV[1] { want[$2 " " $3] = $1; next }                      # STYLEABLE ATTR -> the AAR R.txt
    FILENAME != ARGV[ARGC - 1] { k = FILENAME
      if ($2 == "styleable" && $1 == "int[]") arrline[k " " $3] = $0
      if ($2 == "styleable" && $1 == "int") idx[k " " $3] = $4; next }
    { line[++n] = $0 }
    END {
      for (w in want) { split(w, p, " "); st = p[1]; a = p[2]; f = want[w]
        if (!((f " " st) in arrline) || !((f " " st "_android_" a) in idx)) { print "aapt.sh: no " st "_android_" a " in " f > "/dev/stderr"; exit 1 }
        items(arrline[f " " st], v); id = sprintf("0x%08x", num(v[idx[f " " st "_android_" a] + 1]))
        for (i = 1; i <= n; i++) { split(line[i], t, " ")
          if (t[1] == "int[]" && t[2] == "styleable" && t[3] == st) { at = i; m = items(line[i], cur) } }
        if (!at) continue
        pos = 0; for (j = 1; j <= m; j++) if (num(cur[j]) < num(id)) pos = j
        s = ""; for (j = 1; j <= m; j++) { if (j == pos + 1) s = s id ", "; s = s cur[j] (j < m ? ", " : "") }
        if (pos == m) s = s (m ? ", " : "") id
        line[at] = "int[] styleable " st " { " s " }"
        for (i = 1; i <= n; i++) { split(line[i], t, " ")
          if (t[1] == "int" && t[2] == "styleable" && index(t[3], st "_") == 1 && t[4] + 0 >= pos) line[i] = "int styleable " t[3] " " (t[4] + 1) }
        line[at] = line[at] "\nint styleable " st "_android_" a " " pos; at = 0 }
      for (i = 1; i <= n; i++) print line[i] }' "$NEWREFS" $(cut -d' ' -f1 "$NEWREFS" | sort -u) "$T/R.txt" > "$T/R.txt.new"
  mv "$T/R.txt.new" "$T/R.txt"
fi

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
