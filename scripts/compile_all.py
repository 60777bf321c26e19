#!/usr/bin/env python3
"""Compiles the whole tree (every file of src/main/java, the stubs and the generated sources) and
prints the errors left per package, so each part's progress shows.  Run after one `mvn test-compile`
(or `mvn generate-sources`), which unpacks the libraries and makes R.

  python3 scripts/compile_all.py            errors per package
  python3 scripts/compile_all.py --files    errors per file, with the messages
  python3 scripts/compile_all.py --fit      rewrite excluded-sources.txt: leave out just the files that don't compile
"""
import os, re, subprocess, sys, collections, tempfile

ROOT = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
T = os.path.join(ROOT, 'target')
MAIN = os.path.join(ROOT, 'src', 'main', 'java')
EXCLUDED = os.path.join(ROOT, 'excluded-sources.txt')
ERR = re.compile(r'^(.*\.java):(\d+): error: (.*)$')


def java_files(d):
    out = []
    for base, _, files in os.walk(d):
        out += [os.path.join(base, f) for f in files if f.endswith('.java')]
    return sorted(out)


def classpath():
    with open(os.path.join(T, 'classpath.txt')) as f:
        return os.path.join(T, 'libclasses') + os.pathsep + f.read().strip()


def compile_(main_files):
    srcs = main_files + java_files(os.path.join(ROOT, 'stubs', 'java')) + \
        java_files(os.path.join(T, 'generated-sources', 'r')) + java_files(os.path.join(T, 'generated-sources', 'apklib'))
    out = tempfile.mkdtemp(prefix='compile-all-')
    with tempfile.NamedTemporaryFile('w', suffix='.args', delete=False) as a:
        a.write('\n'.join('"%s"' % s for s in srcs))
    cmd = ['javac', '-d', out, '-cp', classpath(), '-sourcepath', '', '-encoding', 'UTF-8', '-nowarn', '-proc:none',
           '--release', '17', '-Xmaxerrs', '100000', '-XDshould-stop.ifError=FLOW', '@' + a.name]
    r = subprocess.run(cmd, capture_output=True, text=True)
    subprocess.run(['rm', '-rf', out, a.name])
    errs = collections.defaultdict(list)
    for line in r.stdout.splitlines() + r.stderr.splitlines():
        m = ERR.match(line)
        if m:
            errs[os.path.realpath(m.group(1))].append('%s: %s' % (m.group(2), m.group(3)))
    return errs, r


def rel(p):
    return os.path.relpath(p, MAIN)


def main():
    args = sys.argv[1:]
    allmain = java_files(MAIN)
    if '--fit' in args:
        excluded = set()
        while True:
            errs, r = compile_([f for f in allmain if rel(f) not in excluded])
            bad = {rel(f) for f in errs if f.startswith(MAIN + os.sep)}
            other = [f for f in errs if not f.startswith(MAIN + os.sep)]
            if other:
                print('errors outside src/main/java (fix these first):')
                for f in other:
                    print(' ', f, errs[f][:3])
                return 1
            if not bad:
                if r.returncode != 0:
                    print(r.stderr[-3000:])
                    return 1
                break
            excluded |= bad
            print('left out so far:', len(excluded), file=sys.stderr)
        with open(EXCLUDED, 'w') as f:
            f.write('# Files of src/main/java left out of the build: they don\'t compile yet\n'
                    '# (remade by `python3 scripts/compile_all.py --fit`; see README)\n')
            f.write(''.join(p + '\n' for p in sorted(excluded)))
        print('in the build: %d of %d files; left out: %d' % (len(allmain) - len(excluded), len(allmain), len(excluded)))
        return 0
    errs, _ = compile_(allmain)
    per_pkg = collections.Counter()
    files_pkg = collections.defaultdict(set)
    for f, es in errs.items():
        pkg = os.path.dirname(rel(f)) if f.startswith(MAIN + os.sep) else os.path.relpath(os.path.dirname(f), ROOT)
        per_pkg[pkg] += len(es)
        files_pkg[pkg].add(f)
    for pkg, n in sorted(per_pkg.items()):
        print('%6d errors in %3d files  %s' % (n, len(files_pkg[pkg]), pkg))
    print('%d errors in %d files' % (sum(per_pkg.values()), len(errs)))
    if '--files' in args:
        for f in sorted(errs):
            print('==', rel(f) if f.startswith(MAIN) else f)
            for e in errs[f]:
                print('   ', e)
    return 0


if __name__ == '__main__':
    sys.exit(main())
