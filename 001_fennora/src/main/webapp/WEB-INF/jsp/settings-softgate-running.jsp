<%-- The SoftGate save runs in the background: polls the DWR object LanWizardManager until it names the result page --%>
<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<%@ taglib prefix="spring" uri="http://www.springframework.org/tags" %>
<html>
<head><title><spring:message code="s2h.menu.CustomerLAN.softgate"/></title>
<script type="text/javascript" src="${pageContext.request.contextPath}/dwr/engine.js"></script>
<script type="text/javascript" src="${pageContext.request.contextPath}/dwr/interface/LanWizardManager.js"></script>
<script type="text/javascript">
function poll() {
  LanWizardManager.getStatus(function (s) {
    if (s.charAt(0) == "/") { window.location = "${pageContext.request.contextPath}" + s; }
    else if (s == "RUNNING") { setTimeout(poll, 2000); }
    else { document.getElementById("status").textContent = s; }
  });
}
</script>
</head>
<body onload="poll()">
<%@ include file="status-header.jspf" %>
<div id="content">
<p id="status"><spring:message code="s2h.settings.running"/></p>
</div>
</body>
</html>
