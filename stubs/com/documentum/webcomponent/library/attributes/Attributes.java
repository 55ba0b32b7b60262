// Stand-in for the WDK class com.documentum.webcomponent.library.attributes.Attributes: the attributes screen of an
// object. onInit reads the object named by the objectId argument into a DocbaseObject control ("attrobject") and makes
// one row per attribute of the component's <attributes> definition, in a DocbaseAttributeList ("attrlist"): a
// DocbaseAttribute control ("attr_<name>") holding the attribute's value control (named as the attribute; class from
// <control>, edit component from <editcomponent>; read-only when the readOnly argument is true). onCommitChanges
// writes the changed rows to the object and saves it.
package com.documentum.webcomponent.library.attributes;

import com.documentum.fc.client.IDfPersistentObject;
import com.documentum.fc.common.DfException;
import com.documentum.fc.common.DfId;
import com.documentum.web.common.ArgumentList;
import com.documentum.web.common.WrapperRuntimeException;
import com.documentum.web.form.Control;
import com.documentum.web.formext.component.Component;
import com.documentum.web.formext.config.IConfigElement;
import com.documentum.web.formext.control.docbase.DocbaseAttribute;
import com.documentum.web.formext.control.docbase.DocbaseAttributeList;
import com.documentum.web.formext.control.docbase.DocbaseAttributeValue;
import com.documentum.web.formext.control.docbase.DocbaseObject;

import java.util.Iterator;
import java.util.List;

public class Attributes extends Component
{
    public static final String OBJECT_CONTROL = "attrobject";
    public static final String LIST_CONTROL = "attrlist";

    @Override
    public void onInit(ArgumentList args)
    {
        super.onInit(args);
        try
        {
            IDfPersistentObject object = getDfSession().getObject(new DfId(args.get("objectId")));
            ((DocbaseObject) getControl(OBJECT_CONTROL, DocbaseObject.class)).setDfObject(object);
            DocbaseAttributeList list = (DocbaseAttributeList) getControl(LIST_CONTROL, DocbaseAttributeList.class);
            IConfigElement attributes = lookupElement("attributes");
            for (Iterator<IConfigElement> it = attributes == null ? null : attributes.getChildElements("attribute"); it != null && it.hasNext();)
            {
                IConfigElement a = it.next();
                String name = a.getChildValue("name");
                DocbaseAttribute row = (DocbaseAttribute) getControl("attr_" + name, DocbaseAttribute.class);
                row.setAttribute(name);
                row.setRepeating(object.isAttrRepeating(name));
                list.getContainedControlsList().add(row);
                String cls = a.getChildValue("control");
                DocbaseAttributeValue value = (DocbaseAttributeValue) getControl(name,
                        cls == null ? DocbaseAttributeValue.class : Class.forName(cls));
                value.bind(OBJECT_CONTROL, object, name, a.getChildValue("editcomponent"));
                value.setReadonly("true".equals(args.get("readOnly")));
                row.getContainedControlsList().add(value);
            }
        }
        catch (DfException | ClassNotFoundException e)
        {
            throw new WrapperRuntimeException(e);
        }
    }

    /** Writes the changed rows (a row's values, or its value control's when it was edited) and saves the object. */
    @Override
    public boolean onCommitChanges()
    {
        DocbaseObject objectControl = (DocbaseObject) getControl(OBJECT_CONTROL);
        if (objectControl == null || !objectControl.isADocbaseObjectInstance())
            return false;
        IDfPersistentObject object = objectControl.getDfObject();
        boolean changed = false;
        try
        {
            for (Iterator<Control> it = getControl(LIST_CONTROL).getContainedControls(); it.hasNext();)
            {
                DocbaseAttribute row = (DocbaseAttribute) it.next();
                List values = row.hasChanged() ? row.getValues() : null;
                for (Control c : row.getContainedControlsList())
                {
                    if (values == null && c instanceof DocbaseAttributeValue && ((DocbaseAttributeValue) c).hasValueChanged())
                        values = ((DocbaseAttributeValue) c).getValues();
                }
                if (values == null)
                    continue;
                String name = row.getAttribute();
                if (object.isAttrRepeating(name))
                {
                    object.removeAll(name);
                    for (Object v : values)
                        object.appendString(name, String.valueOf(v));
                }
                else
                    object.setString(name, values.isEmpty() ? "" : String.valueOf(values.get(0)));
                changed = true;
            }
            if (changed)
                object.save();
        }
        catch (DfException e)
        {
            setReturnError("MSG_SAVE_FAILED", null, e);
            return false;
        }
        hostOutput().add("saved " + objectControl.getObjectId() + (changed ? "" : " (no changes)"));
        return true;
    }
}
