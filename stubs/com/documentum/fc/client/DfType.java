// Stand-in for DFC (Documentum Foundation Classes): com.documentum.fc.client.DfType.
package com.documentum.fc.client;

import com.documentum.fc.common.DfException;
import standin.docbase.Docbase;

/** A type's dm_type object. */
public class DfType extends DfPersistentObject implements IDfType {
    private Docbase.TypeDef def() throws DfException {
        return docbase().typeOf(getName());
    }

    @Override
    public String getName() throws DfException {
        return getString("name");
    }

    /** True when the type lies below the named type (not for the type itself). */
    @Override
    public boolean isSubTypeOf(String typeName) throws DfException {
        Docbase.TypeDef sup = def().superType;
        return sup != null && sup.is(typeName);
    }

    @Override
    public int getTypeAttrLength(String attrName) throws DfException {
        Docbase.AttrDef a = def().attr(attrName);
        if (a == null) {
            throw new DfException("Attribute " + attrName + " does not exist in type " + getName());
        }
        return a.length;
    }

    /**
     * Ignores policyId and state, which DFC uses for lifecycle-state validation.
     */
    @Override
    public IDfValidator getTypeValidator(String policyId, String state) throws DfException {
        return new DfValidator(def(), null);
    }
}
