/*
 * Checks every detail row of a priority type before save and adds one error for each failing rule,
 * so a single entity can collect several messages. Rows with element type "2" need an element
 * object, and rows with type "0" or "1" need a non-blank sort method. Other element types get no
 * check.
 */
package kd.mpscmm.msplan.opplugin.prioritymodel;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.entity.DynamicObjectCollection;
import kd.bos.dataentity.resource.ResManager;
import kd.bos.dataentity.utils.StringUtils;
import kd.bos.entity.ExtendedDataEntity;
import kd.bos.entity.validate.AbstractValidator;

public class MsplanPriorityTypeSaveValidator extends AbstractValidator {
    private static final String EntryEntity = "entryentity";

    @Override
    public void validate() {
        ExtendedDataEntity[] extendedDataEntities = this.getDataEntities();
        for (ExtendedDataEntity extendedDataEntity : extendedDataEntities) {
            DynamicObject dataEntity = extendedDataEntity.getDataEntity();
            DynamicObjectCollection entryEntity = dataEntity.getDynamicObjectCollection(EntryEntity);
            String elementtype ;
            for (DynamicObject entryrow : entryEntity) {
                // Reset for each row so that a null element type becomes "" and matches no rule,
                // rather than keeping the previous row's value.
                elementtype = "";
                if (entryrow.get("elementtype") != null){
                    elementtype = entryrow.getString("elementtype");
                }

                // The row's seq goes into each message so the user can find the failing row.
                int seq = entryrow.getInt("seq");
                if ("2".equals(elementtype) &&
                        entryrow.get("elementobject") == null) {
                    String msg = String.format(ResManager.loadKDString("详细信息中%1$s行要素类型为实体时，要素对象必填。\n",
                            "MsplanPriorityTypeSaveValidator_1", "mpscmm-msplan-opplugin", new Object[0]), seq);
                    addErrorMessage(extendedDataEntity, msg);
                }
                // A separate if rather than else-if changes nothing, because a row with type "2"
                // can never be "0" or "1".
                if ("0".equals(elementtype) || "1".equals(elementtype)) {
                    String sortmethod = "";
                    if (entryrow.get("sort") != null) {
                        sortmethod = entryrow.getString("sort");
                    }
                    // isBlank also treats a whitespace-only sort value as missing, not just null
                    // or "".
                    if (StringUtils.isBlank(sortmethod)) {
                        String msg = String.format(ResManager.loadKDString("详细信息中%1$s行要素类型为数值/日期时，排序方式必填。\n",
                                "MsplanPriorityTypeSaveValidator_3", "mpscmm-msplan-opplugin", new Object[0]), seq);
                        addErrorMessage(extendedDataEntity, msg);
                    }
                }
            }

        }
    }
}
