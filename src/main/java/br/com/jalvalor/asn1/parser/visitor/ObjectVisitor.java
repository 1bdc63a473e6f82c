/*
 * Declares one visit overload per parse-tree node class of the ASN1 parser, each taking the node
 * plus a caller-chosen Object and returning an Object. An implementation walks a tree by calling
 * visit on a node and, inside that method, on the node's children, so the Object argument can
 * carry context downward while each return value carries a built result back up. Java picks among
 * these overloads by the compile-time type of the node expression, not by the runtime class of the
 * object it refers to. No fields or shared state are declared here, so any state a walk needs
 * lives in the implementing class or travels in the argument.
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
 * Visitor for visiting ASN1 Production Rules
 *  and returning an equivalent object 
 *  that represents the ParseTree.
 */
public interface ObjectVisitor
{
    /**
     * All 98 overloads are abstract with no default body, so every concrete implementing class
     * must supply each of them, including overloads for node classes its output ignores.
     */
    Object visit (NodeList n, Object argument);
    
    /**
     * Passing a bare null as the node will not compile, because a null literal fits every overload
     * equally and the call is ambiguous; cast it to the wanted node class to choose one.
     */
    Object visit (NodeOptional n, Object argument);
    
    Object visit (NodeListOptional n, Object argument);
    
    /**
     * Both the argument and the result are plain Object, so primitive values such as an int depth
     * are autoboxed on the way in and must be unboxed by the receiver.
     */
    Object visit (NodeSequence n, Object argument);
    
    /**
     * Because results are typed Object, a caller expecting a particular type back, such as a
     * String from a token visit, has to cast it. A wrong expectation then fails at run time with a
     * ClassCastException instead of at compile time.
     */
    Object visit (NodeToken n, Object argument);
    
    /**
     * The interface does not forward the argument anywhere. Each implementing method decides
     * whether to hand the same object, a new one, or nothing to the visits it makes on child
     * nodes, so context reaches a child only if its parent's visit passes it on.
     */
    Object visit (Input n, Object argument);
    
    /**
     * For example, an implementation that visits this node with argument 0 and passes 1 to each
     * child it visits gives those children 1. Their own children receive whatever the children
     * forward, and nothing reaches them otherwise.
     */
    Object visit (ModuleDefinition n, Object argument);
    
    Object visit (TagDefault n, Object argument);
    
    Object visit (ModuleIdentifier n, Object argument);
    
    Object visit (AssignedIdentifier n, Object argument);
    
    Object visit (ModuleBody n, Object argument);
    
    Object visit (Exports n, Object argument);
    
    Object visit (SymbolsExported n, Object argument);
    
    Object visit (ExportSymbolList n, Object argument);
    
    Object visit (Imports n, Object argument);
    
    Object visit (SymbolsImported n, Object argument);
    
    Object visit (SymbolsFromModuleList n, Object argument);
    
    Object visit (SymbolsFromModule n, Object argument);
    
    Object visit (SymbolList n, Object argument);
    
    Object visit (Symbol n, Object argument);
    
    Object visit (AssignmentList n, Object argument);
    
    Object visit (Assignment n, Object argument);
    
    Object visit (MacroDefinition n, Object argument);
    
    Object visit (MacroReference n, Object argument);
    
    Object visit (TypeAssignment n, Object argument);
    
    Object visit (GlobalType n, Object argument);
    
    /**
     * Type, DefinedType and BuiltinType each have their own overload, and the one called is fixed
     * when the calling code compiles. An expression declared as Type binds to the Type overload
     * even when the object it holds is an instance of another node class.
     */
    Object visit (Type n, Object argument);
    
    Object visit (DefinedType n, Object argument);
    
    Object visit (BuiltinType n, Object argument);
    
    Object visit (EnumeratedType n, Object argument);
    
    Object visit (IntegerType n, Object argument);
    
    Object visit (BitStringType n, Object argument);
    
    Object visit (NamedNumberList n, Object argument);
    
    Object visit (NamedNumber n, Object argument);
    
    Object visit (SignedNumber n, Object argument);
    
    Object visit (SetOrSequenceOfType n, Object argument);
    
    Object visit (SetOrSequenceType n, Object argument);
    
    Object visit (ChoiceType n, Object argument);
    
    Object visit (ElementTypeList n, Object argument);
    
    Object visit (ElementType n, Object argument);
    
    Object visit (ComponentsType n, Object argument);
    
    Object visit (NamedType n, Object argument);
    
    Object visit (SelectionType n, Object argument);
    
    Object visit (TaggedType n, Object argument);
    
    Object visit (Tag n, Object argument);
    
    Object visit (ClassNumber n, Object argument);
    
    Object visit (TagClass n, Object argument);
    
    Object visit (AnyType n, Object argument);
    
    /**
     * Each overload may return a different kind of object, since they all share the Object result.
     * A caller of, say, the SubtypeSpec overload must know what the implementation it holds builds
     * for that node before using the result.
     */
    Object visit (SubtypeSpec n, Object argument);
    
    Object visit (SubtypeValueSetList n, Object argument);
    
    Object visit (SubtypeValueSet n, Object argument);
    
    Object visit (ContainedSubtype n, Object argument);
    
    Object visit (SingleValue n, Object argument);
    
    Object visit (ValueRange n, Object argument);
    
    Object visit (SizeConstraint n, Object argument);
    
    Object visit (PermittedAlphabet n, Object argument);
    
    Object visit (InnerTypeConstraints n, Object argument);
    
    Object visit (SingleTypeConstraint n, Object argument);
    
    Object visit (MultipleTypeConstraints n, Object argument);
    
    Object visit (TypeConstraints n, Object argument);
    
    Object visit (NamedConstraint n, Object argument);
    
    Object visit (Constraint n, Object argument);

    Object visit (ValueConstraint n, Object argument);
    
    Object visit (PresenceConstraint n, Object argument);
    
    Object visit (ValueAssignment n, Object argument);
    
    /**
     * Value, DefinedValue and BuiltinValue follow the same compile-time choice as the type
     * overloads above. The declared type of the expression passed in, not its runtime class,
     * decides which of them runs.
     */
    Object visit (Value n, Object argument);
    
    Object visit (DefinedValue n, Object argument);
    
    Object visit (BuiltinValue n, Object argument);
    
   Object visit (CompoundValue n, Object argument);
    
    Object visit (BooleanValue n, Object argument);
    
    Object visit (SpecialRealValue n, Object argument);
    
    Object visit (NullValue n, Object argument);
    
    Object visit (NamedValue n, Object argument);
    
    Object visit (ObjectIdentifierValue n, Object argument);
    
    Object visit (ObjIdComponentList n, Object argument);
    
    Object visit (ObjIdComponent n, Object argument);
    
    Object visit (NumberForm n, Object argument);
    
    Object visit (NameAndNumberForm n, Object argument);
    
    Object visit (BinaryString n, Object argument);
    
    Object visit (HexString n, Object argument);
    
    Object visit (CharString n, Object argument);
    
    /**
     * The lowercase class names number, identifier, modulereference and typereference are ordinary
     * parameter types, and overload resolution treats them exactly like the capitalized node
     * classes.
     */
    Object visit (number n, Object argument);
    
    Object visit (identifier n, Object argument);
    
    Object visit (modulereference n, Object argument);
    
    Object visit (typereference n, Object argument);
    
    /**
     * The macro and SNMP overloads from here to the end keep the same contract as the earlier
     * ones. The Object signature lets an implementation that has nothing to build for them return
     * null or the argument it received.
     */
    Object visit (DefinedMacroType n, Object argument);
    
    Object visit (DefinedMacroName n, Object argument);
    
    Object visit (SnmpObjectTypeMacroType n, Object argument);
    
    Object visit (SnmpAccess n, Object argument);
    
    Object visit (SnmpStatus n, Object argument);
     
    Object visit (SnmpDescrPart n, Object argument);
    
    Object visit (SnmpReferPart n, Object argument);
    
    Object visit (SnmpIndexPart n, Object argument);
     
    Object visit (TypeOrValueList n, Object argument);
    
    Object visit (TypeOrValue n, Object argument);
    
    Object visit (SnmpDefValPart n, Object argument);
    
    Object visit (TextualConventionMacroType n, Object argument);
    
    /**
     * Adding a node class means declaring another overload here. Every implementing class then
     * fails to compile until it adds the matching method.
     */
    Object visit (DisplayHint n, Object argument);
}
