/*
 * Drives Node.accept with visitors made by a dynamic proxy, so one handler serves every visit
 * overload of both Visitor and ObjectVisitor. The handler logs the overload each call reached and
 * walks the children itself. The log therefore shows the order in which accept dispatches, and the
 * joined result shows how ObjectVisitor returns flow back up. A fixed tree mixes a list of
 * choices, an absent and a present optional and an empty optional list.
 */
package br.com.jalvalor.asn1.parser.syntaxtree;

import static org.junit.Assert.assertEquals;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;

import org.junit.Test;

import br.com.jalvalor.asn1.parser.visitor.ObjectVisitor;
import br.com.jalvalor.asn1.parser.visitor.Visitor;

public class NodeWalkTest {

	/**
	 * A depth-first walker behind both visitor interfaces: it records the overload each node
	 * reaches and, for the ObjectVisitor, joins the token texts with the argument.
	 */
	private static class Walker implements InvocationHandler {
		final List seen = new ArrayList();
		/**
		 * The proxy itself; children are sent back through it so every level is logged.
		 */
		Object self;

		public Object invoke(Object proxy, Method m, Object[] args) {
			Node n = (Node)args[0];
			Object argu = args.length > 1 ? args[1] : null;
			// The overload's declared parameter type, not the node's class, so each entry shows
			// which visit method accept chose.
			String kind = m.getParameterTypes()[0].getSimpleName();
			seen.add(n instanceof NodeToken ? kind + " " + n : kind);
			if (n instanceof NodeToken) {
				return n.toString();
			}
			Enumeration e = null;
			// The optional's node, if present, is wrapped in a sequence only to get an
			// enumeration; an absent one gives an empty one.
			if (n instanceof NodeOptional) {
				NodeSequence s = new NodeSequence();
				if (((NodeOptional)n).present()) {
					s.addNode(((NodeOptional)n).node);
				}
				e = s.elements();
			}
			else if (n instanceof NodeList) {
				e = ((NodeList)n).elements();
			}
			else if (n instanceof NodeListOptional) {
				e = ((NodeListOptional)n).elements();
			}
			else if (n instanceof NodeSequence) {
				e = ((NodeSequence)n).elements();
			}
			StringBuffer sb = new StringBuffer();
			// e stays null for nodes of other kinds, such as Type, which then return an empty
			// string.
			while (e != null && e.hasMoreElements()) {
				Node child = (Node)e.nextElement();
				if (self instanceof Visitor) {
					child.accept((Visitor)self);
				}
				else {
					Object r = child.accept((ObjectVisitor)self, argu);
					if (r != null && r.toString().length() > 0) {
						// Empty results are dropped and the argument goes only between kept ones:
						// Version, INTEGER and OPTIONAL with " " give "Version INTEGER OPTIONAL".
						sb.append(sb.length() > 0 ? argu : "").append(r);
					}
				}
			}
			return sb.toString();
		}
	}

	private static Walker walker(Class iface) {
		Walker w = new Walker();
		w.self = Proxy.newProxyInstance(iface.getClassLoader(), new Class[] { iface }, w);
		return w;
	}

	private static Node tree() {
		NodeList list = new NodeList();
		list.addNode(new NodeChoice(new NodeToken("INTEGER"), 0));
		list.addNode(new NodeChoice(new Type(), 1));
		NodeOptional absent = new NodeOptional();
		NodeOptional present = new NodeOptional();
		present.addNode(new NodeToken("OPTIONAL"));
		NodeSequence seq = new NodeSequence();
		seq.addNode(new NodeToken("Version"));
		seq.addNode(list);
		seq.addNode(absent);
		seq.addNode(present);
		seq.addNode(new NodeListOptional());
		return seq;
	}

	@Test
	public void visitorsWalkTheTree() {
		Walker v = walker(Visitor.class);
		// NodeChoice never shows in the log: its accept passes straight on to the chosen node.
		tree().accept((Visitor)v.self);
		assertEquals("[NodeSequence, NodeToken Version, NodeList, NodeToken INTEGER, Type, "
			+ "NodeOptional, NodeOptional, NodeToken OPTIONAL, NodeListOptional]", v.seen.toString());

		Walker o = walker(ObjectVisitor.class);
		assertEquals("Version INTEGER OPTIONAL", tree().accept((ObjectVisitor)o.self, " "));
		// Both visitor interfaces reach the same overloads in the same order.
		assertEquals(v.seen, o.seen);
	}

	@Test
	public void choiceHandsOnToTheChosenNode() {
		Walker o = walker(ObjectVisitor.class);
		// The chosen node's result comes back, and the argument reaches it unchanged.
		NodeList inner = new NodeList();
		inner.addNode(new NodeToken("a"));
		inner.addNode(new NodeToken("b"));
		NodeChoice c = new NodeChoice(inner, 2);
		assertEquals("a+b", c.accept((ObjectVisitor)o.self, "+"));
		assertEquals("[NodeList, NodeToken a, NodeToken b]", o.seen.toString());

		// The overload is the chosen node's own, whatever the choice index.
		Walker v = walker(Visitor.class);
		new NodeChoice(new MacroBody("END"), 0).accept((Visitor)v.self);
		new NodeChoice(new identifier(), 5).accept((Visitor)v.self);
		assertEquals("[NodeToken END, identifier]", v.seen.toString());
	}
}
