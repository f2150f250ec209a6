// Sends the login form to /_locallogin; SoftgateFilter answers "LoginStatus = 0" when the session is made.
function login(form) {
	fetch(form.action, { method: "POST", body: new URLSearchParams(new FormData(form)) })
		.then(function (response) { return response.text(); })
		.then(function (text) {
			if (text.indexOf("LoginStatus = 0") >= 0) {
				window.location.href = "/admin/installstatus";
			} else {
				document.getElementById("loginStatus").textContent = "Login failed";
			}
		});
	return false;
}
