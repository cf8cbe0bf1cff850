#!/usr/bin/env python3
"""Resolves the direct libraries of tools/deps.txt to their full closure and writes it into
pom.xml between the RESOLVED markers, each artifact with its type and `*:*` exclusions.

Maven can't resolve these trees itself: Gradle-published POMs name AAR dependencies without
their type and pin exact versions. This reads Gradle module metadata where it is published
(the POM otherwise), keeps the highest version asked for (or the pin of deps.txt) and takes
the type from the published file. Run it again whenever deps.txt changes, like a lock file.
"""
import json, os, re, sys, urllib.request, xml.etree.ElementTree as ET

REPO = "https://repo.maven.apache.org/maven2"
ROOT = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
CACHE = os.path.expanduser("~/.cache/lockdeps")
NS = {"m": "http://maven.apache.org/POM/4.0.0"}


def fetch(path):
    local = os.path.join(CACHE, path)
    if os.path.exists(local):
        return open(local, "rb").read() or None
    try:
        data = urllib.request.urlopen(f"{REPO}/{path}", timeout=60).read()
    except Exception:
        data = b""
    os.makedirs(os.path.dirname(local), exist_ok=True)
    open(local, "wb").write(data)
    return data or None


def base(g, a, v):
    return f"{g.replace('.', '/')}/{a}/{v}/{a}-{v}"


def vkey(v):
    parts = []
    for p in re.split(r"[.\-]", v):
        if p.isdigit():
            parts.append((1, int(p), ""))
        else:
            rank = {"alpha": -4, "beta": -3, "rc": -2}.get(re.sub(r"\d+", "", p.lower()), -1)
            parts.append((0, rank, p))
    return parts + [(1, 0, "")] * 3


def text(el, tag):
    x = el.find(f"m:{tag}", NS)
    return x.text.strip() if x is not None and x.text else None


class Pom:
    def __init__(self, g, a, v):
        data = fetch(base(g, a, v) + ".pom")
        self.root = ET.fromstring(re.sub(rb'xmlns="[^"]+"', b'xmlns="http://maven.apache.org/POM/4.0.0"', data, 1)) if data else None
        self.props, self.managed, self.packaging = {"project.version": v, "pom.version": v, "project.groupId": g}, {}, "jar"
        if self.root is None:
            return
        parent = self.root.find("m:parent", NS)
        if parent is not None:
            p = Pom(text(parent, "groupId"), text(parent, "artifactId"), text(parent, "version"))
            self.props.update({k: x for k, x in p.props.items() if not k.startswith("project.")})
            self.managed.update(p.managed)
            self.props["project.parent.version"] = text(parent, "version")
        for prop in self.root.findall("m:properties/*", NS):
            self.props[prop.tag.split("}")[1]] = (prop.text or "").strip()
        self.packaging = text(self.root, "packaging") or "jar"
        for d in self.root.findall("m:dependencyManagement/m:dependencies/m:dependency", NS):
            dg, da, dv = (self.sub(text(d, t)) for t in ("groupId", "artifactId", "version"))
            if text(d, "scope") == "import":
                self.managed.update(Pom(dg, da, dv).managed)
            else:
                self.managed[(dg, da)] = dv

    def sub(self, s):
        for _ in range(5):
            s = re.sub(r"\$\{([^}]+)\}", lambda m: self.props.get(m.group(1), m.group(0)), s or "")
        return s

    def deps(self):
        out = []
        if self.root is None:
            return out
        for d in self.root.findall("m:dependencies/m:dependency", NS):
            if text(d, "optional") == "true" or (text(d, "scope") or "compile") not in ("compile", "runtime"):
                continue
            g, a = self.sub(text(d, "groupId")), self.sub(text(d, "artifactId"))
            v = self.sub(text(d, "version")) if text(d, "version") else self.managed.get((g, a))
            if v:
                out.append((g, a, v.strip("[]").split(",")[0], text(d, "type")))
        return out


def module_info(g, a, v):
    """(type, deps) of one artifact; type None means no classes (a platform or a KMP root)."""
    data = fetch(base(g, a, v) + ".module")
    if data:
        meta = json.loads(data)
        runtime = [x for x in meta.get("variants", []) if x.get("attributes", {}).get("org.gradle.usage") == "java-runtime"
                   and x.get("attributes", {}).get("org.gradle.category", "library") == "library"]
        order = {"androidJvm": 0, "jvm": 1, None: 2}
        runtime.sort(key=lambda x: order.get(x["attributes"].get("org.jetbrains.kotlin.platform.type"), 3))
        if runtime:
            var = runtime[0]
            if "available-at" in var:
                at = var["available-at"]
                return None, [(at["group"], at["module"], at["version"], None)]
            deps = []
            for d in var.get("dependencies", []):
                ver = d.get("version", {})
                ver = ver.get("strictly") or ver.get("requires") or ver.get("prefer")
                if ver:
                    deps.append((d["group"], d["module"], ver.strip("[]").split(",")[0], None))
            files = [f["name"] for f in var.get("files", [])]
            kind = "aar" if any(f.endswith(".aar") for f in files) else ("jar" if files else None)
            return kind, deps
    pom = Pom(g, a, v)
    if pom.root is None:
        return "missing", []
    kind = {"aar": "aar", "bundle": "jar", "pom": None}.get(pom.packaging, "jar")
    if kind == "jar" and not fetch(base(g, a, v) + ".jar") and fetch(base(g, a, v) + ".aar"):
        kind = "aar"
    return kind, pom.deps()


def resolve(direct, pins, skip):
    chosen, info = {}, {}
    queue = list(direct)
    while queue:
        changed = False
        for g, a, v, scope in queue:
            key = (g, a)
            if key in skip:
                continue
            v = pins.get(key, v)
            old = chosen.get(key)
            if old and (vkey(old[0]) >= vkey(v)) and not (scope == "compile" and old[1] == "test"):
                continue
            chosen[key] = (max(v, old[0], key=vkey) if old else v, "compile" if scope == "compile" or (old and old[1] == "compile") else scope)
            changed = True
        if not changed:
            break
        queue = []
        for (g, a), (v, scope) in list(chosen.items()):
            if (g, a, v) not in info:
                info[(g, a, v)] = module_info(g, a, v)
            queue += [(dg, da, dv, scope) for dg, da, dv, _ in info[(g, a, v)][1]]
    return {k: (v, s, info[(k[0], k[1], v)][0]) for k, (v, s) in chosen.items()}


def main():
    direct, pins, skip = [], {}, set()
    for line in open(os.path.join(ROOT, "tools/deps.txt")):
        line = line.split("#")[0].split()
        if not line:
            continue
        kind, coord = line[0], line[1].split(":")
        if kind == "pin":
            pins[(coord[0], coord[1])] = coord[2]
        elif kind == "skip":
            skip.add((coord[0], coord[1]))
        else:
            direct.append((coord[0], coord[1], coord[2], kind))
    result = resolve(direct, pins, skip)
    lines = []
    for (g, a), (v, scope, kind) in sorted(result.items()):
        if kind is None:
            continue
        if kind == "missing":
            print(f"not served: {g}:{a}:{v}", file=sys.stderr)
            continue
        sc = {"provided": "provided", "test": "test"}.get(scope)
        lines.append(f"    <dependency><groupId>{g}</groupId><artifactId>{a}</artifactId><version>{v}</version>"
                     + (f"<type>{kind}</type>" if kind != "jar" else "")
                     + (f"<scope>{sc}</scope>" if sc else "")
                     + "<exclusions><exclusion><groupId>*</groupId><artifactId>*</artifactId></exclusion></exclusions></dependency>")
    pom_path = os.path.join(ROOT, "pom.xml")
    pom = open(pom_path).read()
    pom = re.sub(r"(<!-- RESOLVED:BEGIN.*?-->\n).*?(\s*<!-- RESOLVED:END -->)", lambda m: m.group(1) + "\n".join(lines) + m.group(2), pom, flags=re.S)
    open(pom_path, "w").write(pom)
    print(f"{len(lines)} artifacts")


if __name__ == "__main__":
    main()
