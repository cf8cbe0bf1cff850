// Runs in generate-sources (gmavenplus). Maven puts no AAR on a class path: this unpacks every
// resolved AAR under target/aar and points the artifact at its classes.jar, with a handler that
// adds it to the class path, so kotlinc, javac and surefire see it in the same run. Jars an AAR
// carries in libs/ are merged into that classes.jar. Then tools/prebuild.py lays the filtered
// source tree and runs aapt; its outputs become the compile source roots.
import org.apache.maven.artifact.handler.DefaultArtifactHandler

def base = project.basedir
def aarRoot = new File(base, "target/aar")
def handler = new DefaultArtifactHandler("aar")
handler.setAddedToClasspath(true)
handler.setExtension("jar")
handler.setLanguage("java")
def aarDirs = []
project.artifacts.findAll { it.type == "aar" }.each { a ->
    def dir = new File(aarRoot, "${a.groupId}-${a.artifactId}-${a.version}")
    def classes = new File(dir, "classes.jar")
    if (!classes.exists()) {
        dir.mkdirs()
        def zip = new java.util.zip.ZipFile(a.file)
        zip.entries().findAll { !it.directory }.each { e ->
            def out = new File(dir, e.name)
            out.parentFile.mkdirs()
            out.withOutputStream { it << zip.getInputStream(e) }
        }
        zip.close()
        if (!classes.exists()) {
            ant.jar(destfile: classes) { }
        }
        def libs = new File(dir, "libs")
        if (libs.isDirectory() && libs.listFiles().any { it.name.endsWith(".jar") }) {
            def merged = new File(dir, "classes-merged.jar")
            ant.jar(destfile: merged, duplicate: "preserve") {
                zipfileset(src: classes)
                libs.listFiles().findAll { it.name.endsWith(".jar") }.each { zipfileset(src: it) }
            }
            ant.move(file: merged, tofile: classes)
        }
    }
    a.file = classes
    a.artifactHandler = handler
    aarDirs << dir.absolutePath
}

def cmd = ["python3", new File(base, "tools/prebuild.py").absolutePath, base.absolutePath] + aarDirs
def proc = cmd.execute()
proc.waitForProcessOutput(System.out, System.err)
if (proc.exitValue() != 0) {
    throw new RuntimeException("tools/prebuild.py failed")
}
project.compileSourceRoots.clear()
project.addCompileSourceRoot(new File(base, "target/sources").absolutePath)
project.addCompileSourceRoot(new File(base, "target/generated-sources/r").absolutePath)
