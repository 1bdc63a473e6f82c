/*
 * Builds an in-memory Java model, a project with builtin types from x.y and a source package a.b
 * holding an interface and a class, and checks the files createSource writes for it. A second test
 * checks which additions the model refuses as duplicates. Builtin classes give the model types to
 * refer to but write no files. Name clashes are refused with IllegalArgumentException at the
 * moment of adding, before any source is written.
 */
package br.com.jalvalor.asn1.parser.javamodel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Modifier;
import java.nio.file.Files;
import java.util.Arrays;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class JavaProjectTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	/**
	 * Accepts every package, writes under root, and adds the one import x.y.Util to each file,
	 * which is why it appears in Impl's expected text.
	 */
	private static SourceCreationConfiguration config(final File root) {
		return new SourceCreationConfiguration() {
			public boolean shouldCreatePackage(String pkgName) {
				return true;
			}

			public File getRootDirectory() {
				return root;
			}

			public String[] getImports() {
				return new String[] { "x.y.Util" };
			}
		};
	}

	/**
	 * Matches by name prefix so the test need not know the file extension; fails listing the
	 * directory's files when nothing matches.
	 */
	private static String read(File dir, String prefix) throws IOException {
		File[] files = dir.listFiles();
		for (int i = 0; i < files.length; ++i) {
			if (files[i].getName().startsWith(prefix)) {
				return new String(Files.readAllBytes(files[i].toPath()), "UTF-8");
			}
		}
		throw new AssertionError(prefix + " not written in " + Arrays.asList(files));
	}

	@Test
	public void createSourceWritesTheInterfaceAndClass() throws Exception {
		JavaProject project = new JavaProject("p");
		project.addBuiltinClass("x.y.Base");
		project.addBuiltinClass("x.y.Failure");
		JavaPackage pkg = project.createPackage("a.b");
		JavaInterface api = pkg.createInterface("Api", project.getPackage("x.y").getClass("Base"));
		// Modifiers 0 still yield static final in the interface, as the assertion below requires.
		api.createConstant(JavaType.INT_TYPE, "MAX", 0, "10");
		JavaMethodSignature run = new JavaMethodSignature("run", JavaType.BOOLEAN_TYPE);
		run.addParameter(new JavaParameter(new JavaArrayType(JavaType.INT_TYPE), "values"));
		api.createMethod(run, Modifier.PUBLIC,
			new JavaClass[] { project.getPackage("x.y").getClass("Failure") });
		pkg.createClass("Impl", new JavaClass[] { api });

		File root = tmp.newFolder("src");
		project.createSource(config(root));

		File dir = new File(root, "a" + File.separator + "b");
		// Only Api and Impl; nothing else is written into a/b.
		assertEquals(2, dir.listFiles().length);
		String apiSource = read(dir, "Api");
		assertTrue(apiSource.contains("a.b"));
		assertTrue(apiSource.contains("x.y.Failure"));
		assertTrue(apiSource.contains("static final " + JavaType.INT_TYPE.getName() + " MAX = 10;"));
		assertTrue(apiSource.contains("run(" + JavaType.INT_TYPE.getName() + "[]"));
		// The throws clause uses the simple name Failure, matching the import of x.y.Failure
		// checked above.
		assertTrue(apiSource.contains("values) throws Failure;"));
		String implSource = read(dir, "Impl");
		// Line separators are normalised so the exact text holds on every platform.
		assertEquals("package a.b;\n\nimport x.y.Util;\n\npublic class Impl implements Api {\n}\n",
			implSource.replace(System.getProperty("line.separator"), "\n"));
		// Builtin packages write nothing.
		assertEquals(1, root.listFiles().length);
	}

	/**
	 * Passes only on IllegalArgumentException; a normal return fails with the message, and any
	 * other exception propagates and fails the test.
	 */
	private static void refused(Runnable r) {
		try {
			r.run();
			fail("duplicate accepted");
		}
		catch (IllegalArgumentException e) {
			// expected
		}
	}

	@Test
	public void duplicatesAreRefused() {
		final JavaProject project = new JavaProject("p");
		final JavaPackage pkg = project.createPackage("a");
		final JavaInterface api = pkg.createInterface("Api", null);
		api.createConstant(JavaType.INT_TYPE, "MAX", 0, "1");
		JavaMethodSignature get = new JavaMethodSignature("get", JavaType.INT_TYPE);
		get.addParameter(new JavaParameter(JavaType.INT_TYPE, "index"));
		api.createMethod(get, 0, null);
		// An overload with other parameter types is accepted.
		JavaMethodSignature getLong = new JavaMethodSignature("get", JavaType.INT_TYPE);
		getLong.addParameter(new JavaParameter(JavaType.LONG_TYPE, "index"));
		api.createMethod(getLong, 0, null);

		refused(new Runnable() { public void run() {
			project.createPackage("a"); } });
		refused(new Runnable() { public void run() {
			// A builtin class cannot go into a package already created as a source package.
			project.addBuiltinClass("a.Other"); } });
		refused(new Runnable() { public void run() {
			// Classes and interfaces share one name space within a package.
			pkg.createClass("Api"); } });
		refused(new Runnable() { public void run() {
			pkg.createInterface("Api", null); } });
		refused(new Runnable() { public void run() {
			// A constant name clashes whatever the constant's type.
			api.createConstant(JavaType.LONG_TYPE, "MAX", 0, "2"); } });
		refused(new Runnable() { public void run() {
			// Constants and methods share names too, in both directions.
			api.createConstant(JavaType.INT_TYPE, "get", 0, "2"); } });
		refused(new Runnable() { public void run() {
			api.createMethod(new JavaMethodSignature("MAX", null), 0, null); } });
		// Same name and parameter types: parameter names and return type do not count.
		refused(new Runnable() { public void run() {
			JavaMethodSignature again = new JavaMethodSignature("get", JavaType.LONG_TYPE);
			again.addParameter(new JavaParameter(JavaType.INT_TYPE, "position"));
			api.createMethod(again, 0, null); } });
		refused(new Runnable() { public void run() {
			// Array parameters compare by type, so all(int[] w) repeats all(int[] v) and the
			// second call is refused.
			JavaMethodSignature arrays = new JavaMethodSignature("all", null);
			arrays.addParameter(new JavaParameter(new JavaArrayType(JavaType.INT_TYPE), "v"));
			api.createMethod(arrays, 0, null);
			JavaMethodSignature same = new JavaMethodSignature("all", null);
			same.addParameter(new JavaParameter(new JavaArrayType(JavaType.INT_TYPE), "w"));
			api.createMethod(same, 0, null); } });
	}
}
