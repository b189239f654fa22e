#!/usr/bin/env python3
"""Writes the pom's exclude list: every source under src/main/java and stubs/ that does not
compile yet, found by compiling the rest without a source path until nothing fails.
Run from the root after `mvn generate-sources` (it needs target/classes, target/gen and
target/cp.txt from `mvn dependency:build-classpath -Dmdep.outputFile=target/cp.txt`)."""
import os, re, subprocess, sys, tempfile

roots = ["src/main/java", "stubs"]
files = sorted(os.path.join(d, f) for r in roots for d, _, fs in os.walk(r) for f in fs if f.endswith(".java"))
gen = [os.path.join(d, f) for d, _, fs in os.walk("target/gen") for f in fs if f.endswith(".java")]
cp = open("target/cp.txt").read().strip() + ":target/classes"
out = tempfile.mkdtemp()
keep = set(files)
while True:
    r = subprocess.run(["javac", "-nowarn", "-encoding", "UTF-8", "--release", "11", "-proc:none",
                        "-Xmaxerrs", "100000", "-d", out, "-cp", cp, "-implicit:none",
                        "-sourcepath", ""] + gen + sorted(keep), capture_output=True, text=True)
    bad = {m for m in re.findall(r"^(\S+\.java):\d+: error", r.stderr, re.M)}
    bad = {os.path.relpath(b) for b in bad} & keep
    if r.returncode == 0 or not bad:
        if r.returncode != 0:
            sys.exit(r.stderr[-3000:])
        break
    keep -= bad
    print(f"{len(keep)} compile, {len(files) - len(keep)} out", file=sys.stderr)
excl = sorted(os.path.relpath(f, next(r for r in roots if f.startswith(r + "/"))) for f in set(files) - keep)
pom = open("pom.xml").read()
lines = "".join(f"            <exclude>{e}</exclude>\n" for e in excl)
pom = re.sub(r"(<!-- files that don't compile yet[^\n]*\n)(.*?)(          </excludes>)",
             lambda m: m.group(1) + lines + m.group(3), pom, flags=re.S)
open("pom.xml", "w").write(pom)
print(f"{len(keep)} files compile; {len(excl)} excluded")
