#!/usr/bin/env python3
"""Build step run by tools/prebuild.groovy (generate-sources), after it has unpacked the AARs.

1. Lays target/sources: links to every file of src/main/java and stubs/ that build-excludes.txt
   does not name, so that kotlinc and javac see one filtered tree.
2. Copies each AAR's res/ into a form Debian's aapt 1 (API 29 framework) reads, runs aapt over the
   app's res and theirs, and writes R.java for the app package, every library package and every
   project package, plus target/resources.ap_ that Robolectric loads.
Usage: prebuild.py <basedir> <aar dir>...
"""
import fnmatch, glob, os, re, shutil, subprocess, sys

FRAMEWORK = "/usr/share/android-framework-res/framework-res.apk"
LSTAR = "0x01010647"


def excluded_patterns(base):
    pats = []
    for line in open(os.path.join(base, "build-excludes.txt")):
        line = line.split("#")[0].strip()
        if line:
            pats.append(line.split()[0])
    return pats


def matches(path, pats):
    for p in pats:
        if p.endswith("/**") and (path + "/").startswith(p[:-2]):
            return True
        if fnmatch.fnmatchcase(path, p):
            return True
    return False


def lay_sources(base):
    pats = excluded_patterns(base)
    out = os.path.join(base, "target/sources")
    shutil.rmtree(out, ignore_errors=True)
    kept = skipped = 0
    for root in ("src/main/java", "stubs"):
        top = os.path.join(base, root)
        for d, _, files in os.walk(top):
            for f in files:
                if not f.endswith((".kt", ".java")):
                    continue
                rel = os.path.relpath(os.path.join(d, f), top)
                if matches(rel, pats) or matches(f"{root}/{rel}", pats):
                    skipped += 1
                    continue
                dst = os.path.join(out, rel)
                os.makedirs(os.path.dirname(dst), exist_ok=True)
                os.symlink(os.path.join(d, f), dst)
                kept += 1
    print(f"prebuild: {kept} source files in the build, {skipped} left out (build-excludes.txt)")
    return out


def project_references(sources):
    """{package: {(type, name)}}: what the built sources read of each package's R. The package of
    a bare R is the one the file imports R from, else its own."""
    refs = {}
    for d, _, files in os.walk(sources):
        for f in files:
            text = open(os.path.join(d, f), encoding="utf-8", errors="replace").read()
            m = re.search(r"^\s*package\s+([\w.]+)", text, re.M)
            own = m.group(1) if m else ""
            imp = re.search(r"^\s*import\s+([\w.]+)\.R\b;?\s*$", text, re.M)
            bare = imp.group(1) if imp else own
            for q, typ, name in re.findall(r"(?<![\w$])((?:[a-z_][\w]*\.)*)R\.(\w+)\.(\w+)", text):
                if q == "android.":  # the framework's R, read from android-all
                    continue
                refs.setdefault(q[:-1] if q else bare, set()).add((typ, name))
            if imp:
                refs.setdefault(bare, set())
    return refs


def fix_values(text, macros):
    text = re.sub(r"<id\s+name=", '<item type="id" name=', text)
    text = re.sub(r'(<item type="id" name="[^"]+")\s*/>', r"\1/>", text)
    text = re.sub(r"<attr name=\"android:lStar\"\s*/>", "", text)
    text = re.sub(r'<attr\s+format="[^"]*"\s+name="(android:[^"]+)"', r'<attr name="\1"', text)
    text = re.sub(r'(<attr name="android:[^"]+")\s+format="[^"]*"', r"\1", text)
    text = re.sub(r"<macro name=\"[^\"]+\">.*?</macro>", "", text, flags=re.S)
    for name, value in macros.items():
        text = text.replace(f"@macro/{name}", value)
    text = re.sub(r'<dimen( name="[^"]+")>(\s*-?[\d.]+%p?\s*)</dimen>', r'<item type="dimen" format="fraction"\1>\2</item>', text)
    return text


def split_inline(path, outdir, counter):
    """Moves <aapt:attr> inline resources into files of their own."""
    text = open(path, encoding="utf-8").read()
    if "<aapt:attr" not in text:
        return
    inner = re.compile(r'<aapt:attr name="([^"]+)">((?:(?!<aapt:attr).)*?)</aapt:attr>', re.S)
    while True:
        m = inner.search(text)
        if not m:
            break
        body = m.group(2).strip()
        tag = re.match(r"<\s*([\w:-]+)", body).group(1)
        kind = {"objectAnimator": "animator", "set": "animator", "gradient": "color"}.get(tag, "drawable")
        counter[0] += 1
        name = f"aapt_inline_{counter[0]}"
        os.makedirs(os.path.join(outdir, kind), exist_ok=True)
        if "xmlns:android" not in body:
            body = re.sub(r"^<\s*([\w:-]+)", r'<\1 xmlns:android="http://schemas.android.com/apk/res/android"', body, 1)
        open(os.path.join(outdir, kind, name + ".xml"), "w", encoding="utf-8").write(body)
        stack = []
        for t in re.finditer(r"<(/?)([\w:.-]+)[^>]*?(/?)>", text[:m.start()]):
            if t.group(1):
                stack.pop()
            elif not t.group(3):
                stack.append(t)
        parent = stack[-1]
        text = (text[:parent.end() - 1] + f' {m.group(1)}="@{kind}/{name}"' + text[parent.end() - 1:m.start()]
                + text[m.end():])
    text = re.sub(r'\s+xmlns:aapt="http://schemas.android.com/aapt"', "", text)
    open(path, "w", encoding="utf-8").write(text)


def prepare_aar_res(aar, outdir):
    res = os.path.join(aar, "res")
    if not os.path.isdir(res):
        return None
    if os.path.isdir(outdir) and os.path.getmtime(outdir) > os.path.getmtime(__file__):
        return outdir
    shutil.rmtree(outdir, ignore_errors=True)
    macros = {}
    for f in glob.glob(os.path.join(res, "values*/*.xml")):
        for name, value in re.findall(r'<macro name="([^"]+)">(.*?)</macro>', open(f, encoding="utf-8").read(), re.S):
            macros[name] = value.strip()
    for d in os.listdir(res):
        v = re.search(r"-v(\d+)$", d)
        if v and int(v.group(1)) > 29:
            continue
        os.makedirs(os.path.join(outdir, d), exist_ok=True)
        for f in os.listdir(os.path.join(res, d)):
            src, dst = os.path.join(res, d, f), os.path.join(outdir, d, f)
            if d.startswith("values"):
                open(dst, "w", encoding="utf-8").write(fix_values(open(src, encoding="utf-8").read(), macros))
            else:
                shutil.copy(src, dst)
                if f.endswith(".xml"):
                    text = open(dst, encoding="utf-8").read()
                    fixed = re.sub(r'\s+android:lStar="[^"]*"', "", text)
                    for name, value in macros.items():
                        fixed = fixed.replace(f"@macro/{name}", value)
                    if fixed != text:
                        open(dst, "w", encoding="utf-8").write(fixed)
    counter = [0]
    for f in glob.glob(os.path.join(outdir, "*/*.xml")):
        split_inline(f, outdir, counter)
    # ids referenced before they are declared (forward @id refs in the AAR's layouts)
    rtxt = os.path.join(aar, "R.txt")
    if os.path.exists(rtxt):
        ids = sorted({l.split()[2] for l in open(rtxt) if l.startswith("int id ")})
        os.makedirs(os.path.join(outdir, "values"), exist_ok=True)
        with open(os.path.join(outdir, "values", "aar_ids.xml"), "w") as out:
            out.write("<resources>\n" + "".join(f'<item type="id" name="{i}"/>\n' for i in ids) + "</resources>\n")
    return outdir


def read_symbols(path):
    """R.txt lines as {(type, name): value}; styleable arrays keep their text."""
    out = {}
    for line in open(path):
        kind, typ, name, value = line.rstrip("\n").split(" ", 3)
        out[(typ, name)] = (kind, value)
    return out


def library_r(pkg, rtxts, symbols):
    """A library's R with only its own symbols (as Gradle writes it), from the app's values.
    aapt 1 can't read android:lStar (API 31): it is put back into the styleables that have it."""
    own, lstar = {}, {}
    for rtxt in rtxts:
        for line in open(rtxt):
            kind, typ, name, _ = line.rstrip("\n").split(" ", 3)
            own.setdefault(typ, set()).add(name)
            if typ == "styleable" and name.endswith("_android_lStar"):
                lstar[name[:-len("_android_lStar")]] = int(line.split()[3])
    out = [f"package {pkg};", "public final class R {"]
    for typ in sorted(own):
        out.append(f"  public static final class {typ} {{")
        for name in sorted(own[typ]):
            if typ == "styleable" and name.endswith("_android_lStar"):
                value = lstar[name[:-len("_android_lStar")]]
                out.append(f"    public static final int {name} = {value};")
                continue
            if (typ, name) not in symbols:
                continue
            kind, value = symbols[(typ, name)]
            if kind == "int[]":
                ids = [x.strip() for x in value.strip("{} ").split(",") if x.strip()]
                if name in lstar:
                    ids.insert(lstar[name], LSTAR)
                out.append(f"    public static final int[] {name} = {{ {', '.join(ids)} }};")
            else:
                if typ == "styleable":
                    owner = next((k for k in lstar if name.startswith(k + "_")), None)
                    if owner and int(value) >= lstar[owner]:
                        value = str(int(value) + 1)
                out.append(f"    public static final int {name} = {value};")
        out.append("  }")
    out.append("}")
    return "\n".join(out) + "\n"


def project_r(pkg, refs, symbols):
    """A project package's R with just the fields its sources read (the whole R of every package
    would be some 600 KB each); a name the resources lack stays out, and javac says so."""
    types = {}
    for typ, name in refs:
        if (typ, name) in symbols:
            types.setdefault(typ, []).append(name)
        if typ == "styleable":
            types.setdefault(typ, []).extend(n for t, n in symbols if t == typ and n.startswith(name + "_"))
    out = [f"package {pkg};", "public final class R {"]
    for typ in sorted(types):
        out.append(f"  public static final class {typ} {{")
        for name in sorted(set(types[typ])):
            kind, value = symbols[(typ, name)]
            out.append(f"    public static final {kind} {name} = {value.replace('{ ', '{').replace(' }', '}') if kind == 'int[]' else value};")
        out.append("  }")
    out.append("}")
    return "\n".join(out) + "\n"


def manifest_package(path):
    m = re.search(r'package="([^"]+)"', open(path, encoding="utf-8").read())
    return m.group(1) if m else None


def newest(paths):
    t = 0
    for p in paths:
        for d, _, files in os.walk(p):
            for f in files:
                t = max(t, os.path.getmtime(os.path.join(d, f)))
        if os.path.isfile(p):
            t = max(t, os.path.getmtime(p))
    return t


def run_aapt(base, aars, sources):
    target = os.path.join(base, "target")
    gen = os.path.join(target, "generated-sources/r")
    apk = os.path.join(target, "resources.ap_")
    manifest = os.path.join(base, "src/main/AndroidManifest.xml")
    inputs = [os.path.join(base, "src/main/res"), os.path.join(base, "src/main/assets"), manifest,
              os.path.join(base, "tools/prebuild.py")] + [os.path.join(sources)]
    stamp = os.path.join(target, "aapt.stamp")
    if os.path.exists(apk) and os.path.exists(stamp) and newest(inputs[:4]) < os.path.getmtime(stamp) \
            and open(stamp).read() == repr(sorted((k, sorted(v)) for k, v in project_references(sources).items())):
        print("prebuild: resources up to date")
        return
    res_dirs, packages, libraries = [], set(), {}
    for aar in aars:
        pkg = manifest_package(os.path.join(aar, "AndroidManifest.xml")) if os.path.exists(os.path.join(aar, "AndroidManifest.xml")) else None
        out = prepare_aar_res(aar, os.path.join(target, "aar-res", os.path.basename(aar)))
        if pkg and os.path.exists(os.path.join(aar, "R.txt")) and os.path.getsize(os.path.join(aar, "R.txt")):
            packages.add(pkg)
            libraries.setdefault(pkg, []).append(os.path.join(aar, "R.txt"))
        if out:
            res_dirs.append(out)
    app = manifest_package(manifest)
    refs = project_references(sources)
    project = set(refs)
    packages |= project
    packages.discard(app)
    shutil.rmtree(gen, ignore_errors=True)
    os.makedirs(gen)
    cmd = ["aapt", "package", "-f", "-m", "--auto-add-overlay", "--no-version-vectors", "-M", manifest,
           "-I", FRAMEWORK, "-J", gen, "-F", apk, "--output-text-symbols", target,
           "-S", os.path.join(base, "src/main/res")]
    for d in res_dirs:
        cmd += ["-S", d]
    if os.path.isdir(os.path.join(base, "src/main/assets")):
        cmd += ["-A", os.path.join(base, "src/main/assets")]
    cmd += ["--extra-packages", ":".join(sorted(packages))]
    r = subprocess.run(cmd, capture_output=True, text=True)
    if r.returncode:
        sys.exit("aapt failed:\n" + r.stderr[-20000:])
    symbols = read_symbols(os.path.join(target, "R.txt"))
    for f in glob.glob(os.path.join(gen, "**/R.java"), recursive=True):
        pkg = os.path.relpath(os.path.dirname(f), gen).replace(os.sep, ".")
        if pkg in libraries:
            text = library_r(pkg, libraries[pkg], symbols)
        else:
            text = project_r(pkg, refs.get(pkg, set()), symbols)
        open(f, "w", encoding="utf-8").write(text)
    open(stamp, "w").write(repr(sorted((k, sorted(v)) for k, v in refs.items())))
    print(f"prebuild: aapt wrote R for {len(packages) + 1} packages")


def main():
    base, aars = sys.argv[1], sys.argv[2:]
    sources = lay_sources(base)
    run_aapt(base, aars, sources)


if __name__ == "__main__":
    main()
