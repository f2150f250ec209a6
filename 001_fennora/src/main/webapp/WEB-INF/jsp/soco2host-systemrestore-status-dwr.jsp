<%-- System restore status fragment, rendered by SystemBackupManager.getSystemRestoreStatusAsHTML: sr_status, req_locale --%>
<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<c:if test="${sr_status.exitValue == 0}">
<p id="sr_progress">Running: ${sr_status.percent}% (${sr_status.current}/${sr_status.total}) <c:out value="${sr_status.component}"/></p>
</c:if>
<p>Deployment: <c:out value="${sr_status.actualDeployment}"/></p>
<table id="sr_sets">
<tr><th></th><th>Backup set</th><th>Deployment</th><th>Details</th></tr>
<c:forEach var="bf" items="${sr_status.backupFiles}">
<tr><td><input type="radio" name="sr_set" value="${bf.name}" ${bf.name == sr_status.selectedBackupFile ? 'checked' : ''}
 onclick="SystemBackupManager.setSelectedBackupFileForRestore('${bf.name}', '${sr_status.actualDeployment}', '${bf.systembackupDeployment}')"/></td>
<td><c:out value="${bf.name}"/></td><td><c:out value="${bf.systembackupDeployment}"/></td><td><pre><c:out value="${bf.details}"/></pre></td></tr>
</c:forEach>
</table>
<c:if test="${sr_status.selectedBackupFile != 'nothing selected'}">
<p id="sr_selected">Selected: <c:out value="${sr_status.selectedBackupFile}"/> (<c:out value="${sr_status.selectedSBDeployment}"/>)</p>
<table id="sr_nodes">
<tr><th></th><th>Node</th><th>Active</th></tr>
<tr><td><input type="checkbox" name="sr_nodeA" value="1" ${sr_status.selectedNodeA == 1 ? 'checked' : ''}/></td><td><c:out value="${sr_status.nameNodeA}"/></td><td><input type="radio" name="sr_active" value="1" ${sr_status.selectedStatusNodeA == 1 ? 'checked' : ''}/></td></tr>
<tr><td><input type="checkbox" name="sr_nodeB" value="1" ${sr_status.selectedNodeB == 1 ? 'checked' : ''}/></td><td><c:out value="${sr_status.nameNodeB}"/></td><td><input type="radio" name="sr_active" value="2" ${sr_status.selectedStatusNodeB == 1 ? 'checked' : ''}/></td></tr>
<tr><td><input type="checkbox" name="sr_nodeQ" value="1" ${sr_status.selectedNodeQ == 1 ? 'checked' : ''}/></td><td><c:out value="${sr_status.nameNodeQ}"/></td><td></td></tr>
</table>
<p><input type="checkbox" name="sr_useSBconf" value="1" ${sr_status.startSBConfig == '1' ? 'checked' : ''}/> Use the configuration of the backup</p>
</c:if>
