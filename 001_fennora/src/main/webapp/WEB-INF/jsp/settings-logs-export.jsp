<%-- Log export (Soco2HostController): the start form; once started (started, download) it polls ExportLogStatusManager (DWR) until the job ends, then offers /admin/files/logsexport --%>
<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<%@ taglib prefix="spring" uri="http://www.springframework.org/tags" %>
<html>
<head><title><spring:message code="s2h.logs.export" text="Log Export"/></title>
<script type="text/javascript" src="${pageContext.request.contextPath}/dwr/engine.js"></script>
<script type="text/javascript" src="${pageContext.request.contextPath}/dwr/interface/ExportLogStatusManager.js"></script>
<script type="text/javascript">
function poll() {
  ExportLogStatusManager.getExportLogStatus(function (json) {
    var s = JSON.parse(json);
    document.getElementById("status").textContent = s.progress || "";
    if (s.status == 5) { document.getElementById("download").style.display = ""; }
    else if (s.status != 2) { setTimeout(poll, 2000); }
  });
}
</script>
</head>
<body<c:if test="${started}"> onload="poll()"</c:if>>
<%@ include file="status-header.jspf" %>
<div id="content">
<form method="post" action="${pageContext.request.contextPath}/admin/logs-export">
<input type="checkbox" name="currentOnly" value="On"/> <spring:message code="s2h.logs.currentOnly" text="Current files only"/>
<input type="submit" value="<spring:message code="s2h.logs.export" text="Log Export"/>"/>
</form>
<p id="started">${started}</p>
<p id="status"></p>
<a id="download" style="display:none" href="${pageContext.request.contextPath}<c:out value="${download}"/>"><spring:message code="s2h.logs.export" text="Log Export"/></a>
</div>
</body>
</html>
