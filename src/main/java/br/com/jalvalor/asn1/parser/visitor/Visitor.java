/*
 * Declares the double-dispatch contract for walking a parsed ASN.1 syntax tree: one void visit
 * overload per node class imported from the syntaxtree package, so an implementer supplies a
 * separate handler for each kind of node. Java chooses among these overloads at compile time from
 * the argument's declared type, so a node reaches its own handler only when it is passed with its
 * concrete type. Every method returns void, so any result a walk builds has to be kept in the
 * implementer's own fields and read back once the walk ends. Which children get visited, and in
 * what order, is decided entirely by the implementer.
 */
package br.com.jalvalor.asn1.parser.visitor;

import br.com.jalvalor.asn1.parser.syntaxtree.AnyType;
import br.com.jalvalor.asn1.parser.syntaxtree.AssignedIdentifier;
import br.com.jalvalor.asn1.parser.syntaxtree.Assignment;
import br.com.jalvalor.asn1.parser.syntaxtree.AssignmentList;
import br.com.jalvalor.asn1.parser.syntaxtree.BinaryString;
import br.com.jalvalor.asn1.parser.syntaxtree.BitStringType;
import br.com.jalvalor.asn1.parser.syntaxtree.BooleanValue;
import br.com.jalvalor.asn1.parser.syntaxtree.BuiltinType;
import br.com.jalvalor.asn1.parser.syntaxtree.BuiltinValue;
import br.com.jalvalor.asn1.parser.syntaxtree.CharString;
import br.com.jalvalor.asn1.parser.syntaxtree.ChoiceType;
import br.com.jalvalor.asn1.parser.syntaxtree.ClassNumber;
import br.com.jalvalor.asn1.parser.syntaxtree.ComponentsType;
import br.com.jalvalor.asn1.parser.syntaxtree.CompoundValue;
import br.com.jalvalor.asn1.parser.syntaxtree.Constraint;
import br.com.jalvalor.asn1.parser.syntaxtree.ContainedSubtype;
import br.com.jalvalor.asn1.parser.syntaxtree.DefinedMacroName;
import br.com.jalvalor.asn1.parser.syntaxtree.DefinedMacroType;
import br.com.jalvalor.asn1.parser.syntaxtree.DefinedType;
import br.com.jalvalor.asn1.parser.syntaxtree.DefinedValue;
import br.com.jalvalor.asn1.parser.syntaxtree.DisplayHint;
import br.com.jalvalor.asn1.parser.syntaxtree.ElementType;
import br.com.jalvalor.asn1.parser.syntaxtree.ElementTypeList;
import br.com.jalvalor.asn1.parser.syntaxtree.EnumeratedType;
import br.com.jalvalor.asn1.parser.syntaxtree.ExportSymbolList;
import br.com.jalvalor.asn1.parser.syntaxtree.Exports;
import br.com.jalvalor.asn1.parser.syntaxtree.GlobalType;
import br.com.jalvalor.asn1.parser.syntaxtree.HexString;
import br.com.jalvalor.asn1.parser.syntaxtree.Imports;
import br.com.jalvalor.asn1.parser.syntaxtree.InnerTypeConstraints;
import br.com.jalvalor.asn1.parser.syntaxtree.Input;
import br.com.jalvalor.asn1.parser.syntaxtree.IntegerType;
import br.com.jalvalor.asn1.parser.syntaxtree.MacroDefinition;
import br.com.jalvalor.asn1.parser.syntaxtree.MacroReference;
import br.com.jalvalor.asn1.parser.syntaxtree.ModuleBody;
import br.com.jalvalor.asn1.parser.syntaxtree.ModuleDefinition;
import br.com.jalvalor.asn1.parser.syntaxtree.ModuleIdentifier;
import br.com.jalvalor.asn1.parser.syntaxtree.MultipleTypeConstraints;
import br.com.jalvalor.asn1.parser.syntaxtree.NameAndNumberForm;
import br.com.jalvalor.asn1.parser.syntaxtree.NamedConstraint;
import br.com.jalvalor.asn1.parser.syntaxtree.NamedNumber;
import br.com.jalvalor.asn1.parser.syntaxtree.NamedNumberList;
import br.com.jalvalor.asn1.parser.syntaxtree.NamedType;
import br.com.jalvalor.asn1.parser.syntaxtree.NamedValue;
import br.com.jalvalor.asn1.parser.syntaxtree.NodeList;
import br.com.jalvalor.asn1.parser.syntaxtree.NodeListOptional;
import br.com.jalvalor.asn1.parser.syntaxtree.NodeOptional;
import br.com.jalvalor.asn1.parser.syntaxtree.NodeSequence;
import br.com.jalvalor.asn1.parser.syntaxtree.NodeToken;
import br.com.jalvalor.asn1.parser.syntaxtree.NullValue;
import br.com.jalvalor.asn1.parser.syntaxtree.NumberForm;
import br.com.jalvalor.asn1.parser.syntaxtree.ObjIdComponent;
import br.com.jalvalor.asn1.parser.syntaxtree.ObjIdComponentList;
import br.com.jalvalor.asn1.parser.syntaxtree.ObjectIdentifierValue;
import br.com.jalvalor.asn1.parser.syntaxtree.PermittedAlphabet;
import br.com.jalvalor.asn1.parser.syntaxtree.PresenceConstraint;
import br.com.jalvalor.asn1.parser.syntaxtree.SelectionType;
import br.com.jalvalor.asn1.parser.syntaxtree.SetOrSequenceOfType;
import br.com.jalvalor.asn1.parser.syntaxtree.SetOrSequenceType;
import br.com.jalvalor.asn1.parser.syntaxtree.SignedNumber;
import br.com.jalvalor.asn1.parser.syntaxtree.SingleTypeConstraint;
import br.com.jalvalor.asn1.parser.syntaxtree.SingleValue;
import br.com.jalvalor.asn1.parser.syntaxtree.SizeConstraint;
import br.com.jalvalor.asn1.parser.syntaxtree.SnmpAccess;
import br.com.jalvalor.asn1.parser.syntaxtree.SnmpDefValPart;
import br.com.jalvalor.asn1.parser.syntaxtree.SnmpDescrPart;
import br.com.jalvalor.asn1.parser.syntaxtree.SnmpIndexPart;
import br.com.jalvalor.asn1.parser.syntaxtree.SnmpObjectTypeMacroType;
import br.com.jalvalor.asn1.parser.syntaxtree.SnmpReferPart;
import br.com.jalvalor.asn1.parser.syntaxtree.SnmpStatus;
import br.com.jalvalor.asn1.parser.syntaxtree.SpecialRealValue;
import br.com.jalvalor.asn1.parser.syntaxtree.SubtypeSpec;
import br.com.jalvalor.asn1.parser.syntaxtree.SubtypeValueSet;
import br.com.jalvalor.asn1.parser.syntaxtree.SubtypeValueSetList;
import br.com.jalvalor.asn1.parser.syntaxtree.Symbol;
import br.com.jalvalor.asn1.parser.syntaxtree.SymbolList;
import br.com.jalvalor.asn1.parser.syntaxtree.SymbolsExported;
import br.com.jalvalor.asn1.parser.syntaxtree.SymbolsFromModule;
import br.com.jalvalor.asn1.parser.syntaxtree.SymbolsFromModuleList;
import br.com.jalvalor.asn1.parser.syntaxtree.SymbolsImported;
import br.com.jalvalor.asn1.parser.syntaxtree.Tag;
import br.com.jalvalor.asn1.parser.syntaxtree.TagClass;
import br.com.jalvalor.asn1.parser.syntaxtree.TagDefault;
import br.com.jalvalor.asn1.parser.syntaxtree.TaggedType;
import br.com.jalvalor.asn1.parser.syntaxtree.TextualConventionMacroType;
import br.com.jalvalor.asn1.parser.syntaxtree.Type;
import br.com.jalvalor.asn1.parser.syntaxtree.TypeAssignment;
import br.com.jalvalor.asn1.parser.syntaxtree.TypeConstraints;
import br.com.jalvalor.asn1.parser.syntaxtree.TypeOrValue;
import br.com.jalvalor.asn1.parser.syntaxtree.TypeOrValueList;
import br.com.jalvalor.asn1.parser.syntaxtree.Value;
import br.com.jalvalor.asn1.parser.syntaxtree.ValueAssignment;
import br.com.jalvalor.asn1.parser.syntaxtree.ValueConstraint;
import br.com.jalvalor.asn1.parser.syntaxtree.ValueRange;
import br.com.jalvalor.asn1.parser.syntaxtree.identifier;
import br.com.jalvalor.asn1.parser.syntaxtree.modulereference;
import br.com.jalvalor.asn1.parser.syntaxtree.number;
import br.com.jalvalor.asn1.parser.syntaxtree.typereference;

/**
 * Every method here is abstract with no default body, so any implementing class must supply all of
 * the overloads, including empty ones for nodes it ignores. Adding a node class means adding an
 * overload here and in each implementer.
 */
public interface Visitor {
	/**
	 * These first overloads take the tree's generic list, optional, sequence and token nodes. An
	 * implementer that should reach the nodes beneath them must descend into their contents
	 * itself, because nothing here does it.
	 */
	public void visit(NodeList n);

	public void visit(NodeListOptional n);

	public void visit(NodeOptional n);

	public void visit(NodeSequence n);

	public void visit(NodeToken n);

	/**
	 * As with every overload, a call with a null argument resolves to whichever overload matches
	 * the call's static type, or fails to compile when more than one matches. Passing an untyped
	 * null literal is therefore ambiguous.
	 */
	public void visit(Input n);

	public void visit(ModuleDefinition n);

	public void visit(TagDefault n);

	public void visit(ModuleIdentifier n);

	public void visit(AssignedIdentifier n);

	public void visit(ModuleBody n);

	public void visit(Exports n);

	public void visit(SymbolsExported n);

	public void visit(ExportSymbolList n);

	public void visit(Imports n);

	public void visit(SymbolsImported n);

	public void visit(SymbolsFromModuleList n);

	public void visit(SymbolsFromModule n);

	public void visit(SymbolList n);

	public void visit(Symbol n);

	public void visit(AssignmentList n);

	public void visit(Assignment n);

	public void visit(MacroDefinition n);

	public void visit(MacroReference n);

	public void visit(TypeAssignment n);

	public void visit(GlobalType n);

	/**
	 * A handler that only forwards to the child node can keep its return type unchanged. A visitor
	 * that needs a value back from a subtree must store it in a field before returning.
	 */
	public void visit(Type n);

	public void visit(DefinedType n);

	public void visit(BuiltinType n);

	public void visit(EnumeratedType n);

	public void visit(IntegerType n);

	public void visit(BitStringType n);

	public void visit(NamedNumberList n);

	public void visit(NamedNumber n);

	public void visit(SignedNumber n);

	public void visit(SetOrSequenceOfType n);

	public void visit(SetOrSequenceType n);

	public void visit(ChoiceType n);

	public void visit(ElementTypeList n);

	public void visit(ElementType n);

	public void visit(ComponentsType n);

	public void visit(NamedType n);

	public void visit(SelectionType n);

	public void visit(TaggedType n);

	public void visit(Tag n);

	public void visit(ClassNumber n);

	public void visit(TagClass n);

	public void visit(AnyType n);

	public void visit(SubtypeSpec n);

	public void visit(SubtypeValueSetList n);

	public void visit(SubtypeValueSet n);

	public void visit(ContainedSubtype n);

	public void visit(SingleValue n);

	public void visit(ValueRange n);

	public void visit(SizeConstraint n);

	public void visit(PermittedAlphabet n);

	public void visit(InnerTypeConstraints n);

	public void visit(SingleTypeConstraint n);

	public void visit(MultipleTypeConstraints n);

	public void visit(TypeConstraints n);

	public void visit(NamedConstraint n);

	public void visit(Constraint n);

	public void visit(ValueConstraint n);

	public void visit(PresenceConstraint n);

	public void visit(ValueAssignment n);

	public void visit(Value n);

	public void visit(DefinedValue n);

	public void visit(BuiltinValue n);

	public void visit(CompoundValue n);

	public void visit(BooleanValue n);

	public void visit(SpecialRealValue n);

	public void visit(NullValue n);

	public void visit(NamedValue n);

	public void visit(ObjectIdentifierValue n);

	public void visit(ObjIdComponentList n);

	public void visit(ObjIdComponent n);

	public void visit(NumberForm n);

	public void visit(NameAndNumberForm n);

	public void visit(BinaryString n);

	public void visit(HexString n);

	public void visit(CharString n);

	/**
	 * The overloads for the lower-case node names are distinct types from the capitalised ones
	 * above. For example, visit(number) is a separate method from visit(NumberForm) and
	 * visit(SignedNumber), and each has to be implemented on its own.
	 */
	public void visit(number n);

	public void visit(identifier n);

	public void visit(modulereference n);

	public void visit(typereference n);

	public void visit(DefinedMacroType n);

	public void visit(DefinedMacroName n);

	/*
	 * macro support
	 */
	public void visit(SnmpObjectTypeMacroType n);

	/**
	 * The overloads from here on belong with the macro ones above. A visitor that handles only
	 * plain ASN.1 modules still has to implement them, at least with empty bodies.
	 */
	public void visit(SnmpAccess n);

	public void visit(SnmpStatus n);

	public void visit(SnmpDescrPart n);

	public void visit(SnmpReferPart n);

	public void visit(SnmpIndexPart n);

	/**
	 * TypeOrValueList and TypeOrValue get their own handlers. A walk that reaches one does not
	 * pass through any other overload unless the implementer calls it.
	 */
	public void visit(TypeOrValueList n);

	public void visit(TypeOrValue n);

	public void visit(SnmpDefValPart n);

	public void visit(TextualConventionMacroType n);

	/**
	 * This is the last overload. New node kinds are appended after it, and each one requires a
	 * matching method in every class that implements this interface.
	 */
	public void visit(DisplayHint n);
}
