/*
 * Rejects saving a priority definition when another record already has the same priority type and
 * element object. The clash can come from a record under the globally shared control strategy or
 * from one under the same creating organization. The check runs only when the operation option
 * holds a non-null "verify" variable. Each entity gets at most two existence queries on
 * msplan_priority_define, both excluding its own id, and the first match adds one error and ends
 * that entity's check.
 */
package kd.mpscmm.msplan.opplugin.prioritymodel;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.resource.ResManager;
import kd.bos.entity.ExtendedDataEntity;
import kd.bos.entity.validate.AbstractValidator;
import kd.bos.orm.query.QFilter;
import kd.bos.servicehelper.QueryServiceHelper;

public class MsplanPriorityDefineSaveValidator extends AbstractValidator {

    @Override
    public void validate() {
        ExtendedDataEntity[] extendedDataEntities = this.getDataEntities();
        // Without the "verify" variable, or with a null value for it, every entity passes with no
        // query made.
        if (!getOption().containsVariable("verify") || getOption().getVariableValue("verify") == null){
            return;
        }
        long id;
        long createOrg;
        String number;
        String createOrgNumber;
        String message;
        for (ExtendedDataEntity extendedDataEntity : extendedDataEntities) {
            DynamicObject dataEntity = extendedDataEntity.getDataEntity();

            // An entity missing either reference is skipped without an error, since the duplicate
            // filters below need both ids.
            if (dataEntity.get("prioritytype") == null ||
                    dataEntity.get("elementobject") == null) {
                continue;
            }
            // A record with no id yet uses 0, so the "id != 0" filter leaves every stored record
            // eligible to clash with it.
            id = dataEntity.get("id")== null ?0:dataEntity.getLong("id");
            // Reset for each entity so an organization read for the previous entity cannot carry
            // over; with no organization, 0 and an empty number go into the filter and the
            // message.
            createOrg = 0;
            createOrgNumber = "";
            if (dataEntity.get("createorg") != null) {
                DynamicObject org = dataEntity.getDynamicObject("createorg");
                createOrg = org.getLong("id");
                createOrgNumber = org.getString("number");
            }
            DynamicObject priorityType = dataEntity.getDynamicObject("prioritytype");
            DynamicObject elementObject = dataEntity.getDynamicObject("elementobject");

            long priorityTypeId;
            String elementObjectId;
            String elementName;
            priorityTypeId = priorityType.getLong("id");
            elementObjectId = elementObject.getString("id");
            elementName = elementObject.getString("name");
            // Excluding the entity's own id stops a re-saved record from matching its stored copy.
            QFilter idFilter = new QFilter("id", "!=", id);
            QFilter createOrgFilter = new QFilter("createorg", "=", createOrg);
            QFilter priorityTypeIdFilter = new QFilter("prioritytype", "=", priorityTypeId);
            QFilter elementObjectIdFilter = new QFilter("elementobject", "=", elementObjectId);
            // '5' is the globally shared control strategy
            QFilter ctrlstrategyFilter = new QFilter("ctrlstrategy", "=", '5');

            // The global check ignores createorg, so a shared definition blocks this type and
            // element pair for every organization, and it runs first so its message takes
            // precedence.
            if (QueryServiceHelper.exists("msplan_priority_define", new QFilter[]{idFilter, priorityTypeIdFilter, elementObjectIdFilter, ctrlstrategyFilter})) {
                number = priorityType.getString("number");
                message = String.format(ResManager.loadKDString("已经存在有优先级类型=%1$s，要素对象=%2$s，管控策略=全局共享的优先级类型定义数据，请重新维护。\n",
                        "MsplanPriorityTypeSaveValidator_4", "mpscmm-msplan-opplugin",new Object[0]), number, elementName);
                addErrorMessage(extendedDataEntity, message);
                continue;
            }

            // Only reached when no shared definition exists; a clash here needs the same creating
            // organization.
            if (QueryServiceHelper.exists("msplan_priority_define", new QFilter[]{idFilter, priorityTypeIdFilter, elementObjectIdFilter, createOrgFilter})) {
                number = priorityType.getString("number");
                message = String.format(ResManager.loadKDString("已经存在有创建组织=%1$s，优先级类型=%2$s，要素对象=%3$s的优先级类型定义数据，请重新维护。\n",
                        "MsplanPriorityTypeSaveValidator_5", "mpscmm-msplan-opplugin",new Object[0]), createOrgNumber, number, elementName);
                addErrorMessage(extendedDataEntity, message);
                continue;
            }
        }
    }
}
